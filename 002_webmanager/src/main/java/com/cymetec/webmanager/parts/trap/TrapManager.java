package com.cymetec.webmanager.parts.trap;

import com.cymetec.webmanager.net.HttpURLConnectionSetup;
import com.cymetec.webmanager.parts.data.KeyValueData;
import com.cymetec.webmanager.parts.util.Utility;

import java.net.URL;
import java.util.ResourceBundle;

/**
 * <P> Status notifications for a panel: binds a client port of the trap.client.port range,
 * registers it with the server and runs TrapMonitorRunnable on its own thread, which hands each
 * "status" notification to the listeners.
 */
public class TrapManager {
    private ResourceBundle envResources = null;
    private URL codeBaseUrl = null;
    private HttpURLConnectionSetup httpURLConnectionSetup = null;
    private KeyValueData commonParam = null;
    // 監視
    private TrapMonitorRunnable trapMonitorRunnable = null;
    // 登録
    private EICRegister eicRegister = null;

    public TrapManager(ResourceBundle envResources, URL codeBaseUrl,
                       HttpURLConnectionSetup httpURLConnectionSetup, KeyValueData commonParam){
        this.envResources = envResources;
        this.codeBaseUrl = codeBaseUrl;
        this.httpURLConnectionSetup = httpURLConnectionSetup;
        this.commonParam = commonParam;
    }

    private String getEnvString(String key){
        return this.envResources.getString(key);
    }

    /**
     * <P> The first call binds, registers the did and starts the monitor thread; a later call only
     * adds the listener. Nothing is registered when no port is free or the server refuses.
     */
    public void startTrapThread(NotifyListener notifyListener, String did){
        if(this.trapMonitorRunnable != null){
            this.trapMonitorRunnable.addListener(EICPacket.COMMAND_STATUS, notifyListener);
            return;
        }
        boolean socketExceptionPrint = "true".equals(getEnvString("trap.soket.exception.print"));
        boolean trapNotificationPrint = "true".equals(getEnvString("trap.notification.print"));
        int portStart = Utility.toIntegerCount(getEnvString("trap.client.port.start"), 0);
        int portRange = Utility.toIntegerCount(getEnvString("trap.client.port.range"), 1);

        TrapMonitorRunnable monitor = new TrapMonitorRunnable(socketExceptionPrint, trapNotificationPrint);
        try {
            monitor.init(portStart, portRange);
        } catch (Exception e) {
            TrapErrorPrint.printTrapReceivePacket(e);
            monitor.clear();
            return;
        }
        if(monitor.getClientPort() == -1){
            monitor.clear();
            return;
        }

        EICRegister register = new EICRegister(this.envResources, this.codeBaseUrl,
            this.httpURLConnectionSetup, this.commonParam);
        register.setParam(did, monitor.getClientPort(), getEnvString("trap.timeout.addition.value"));
        register.regist();
        if(!register.isRegist()){
            monitor.clear();
            return;
        }

        monitor.setEICRegister(register);
        monitor.setRegistInfo(register.getRegistInfo());
        monitor.addListener(EICPacket.COMMAND_STATUS, notifyListener);
        this.eicRegister = register;
        this.trapMonitorRunnable = monitor;

        Thread thread = new Thread(monitor, "TrapMonitor-" + monitor.getClientPort());
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * <P> Renews the registration before the server's timeout ends it. One renewal or clear runs
     * at a time, as they share the EICRegister.
     */
    public synchronized void registOnceMore(){
        if(this.eicRegister == null){
            return;
        }
        this.eicRegister.regist();
    }

    /**
     * <P> Ends the registration and stops the monitor thread.
     */
    public synchronized void clear(){
        if(this.trapMonitorRunnable != null){
            this.trapMonitorRunnable.stopThread();
        }
        if(this.eicRegister != null){
            this.eicRegister.clear();
            this.eicRegister = null;
        }
        if(this.trapMonitorRunnable != null){
            this.trapMonitorRunnable.clear();
            this.trapMonitorRunnable = null;
        }
    }
}
