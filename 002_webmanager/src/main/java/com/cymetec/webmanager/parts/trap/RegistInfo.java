package com.cymetec.webmanager.parts.trap;

/**
 * <P> What the server answers to a registration: its address, the size of its notifications and
 * how long (seconds) it keeps a registration.
 */
public class RegistInfo {
    // サーバーIP
    private String serverIp = null;
    // 受信バッファサイズ
    private int divideMessageSize = 0;
    // 登録タイムアウト(秒)
    private int timeout = 0;

    public void setServerIp(String serverIp){
        this.serverIp = serverIp;
    }

    public String getServerIp(){
        return this.serverIp;
    }

    public void setDivideMessageSize(int divideMessageSize){
        this.divideMessageSize = divideMessageSize;
    }

    public int getDivideMessageSize(){
        return this.divideMessageSize;
    }

    public void setTimeout(int timeout){
        this.timeout = timeout;
    }

    public int getTimeout(){
        return this.timeout;
    }
}
