/*
 * A UDP receive loop: init binds a socket on the first free port in a range and opens a separate
 * socket for sending, then run reads one datagram at a time. Each datagram is parsed into an
 * EICPacket, acknowledged to the configured server IP at the port the packet carries, and handed
 * to every listener registered under the packet's command. setEICRegister and setRegistInfo must
 * be called before run, because the loop reads both on every pass. The loop ends on stopThread,
 * when the register stops reporting registration, or on an "end" command; clear closes both
 * sockets and drops the listener table.
 */
package com.cymetec.webmanager.parts.trap;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Hashtable;
import java.util.Vector;

public class TrapMonitorRunnable implements Runnable {
    // 実行フラグ
    private volatile boolean executionFlag = false;
    // スレッド停止フラグ
    private volatile boolean stopFlag = false;
    // 開始ポート
    private int clientPort = 0;
    // サーチ範囲
    private int clientPortSearchRange = 0;
    // サーバーソケット
    private DatagramSocket socket;
    // 返信用ソケット
    private DatagramSocket sendsocket;
    // Listener Manager;
    private Hashtable listener;
    // 設定情報
    private RegistInfo registInfo = null;
    // 登録用
    private EICRegister eicRegister = null;
    // EicPacket
    private EICPacket eicp = null;
    // ソケット例外出力フラグ
    private boolean socketExceptionPrint = false;
    // トラップ受信Print
    private boolean trapNotificationPrint = false;

    public TrapMonitorRunnable (boolean socketExceptionPrint,
                                boolean trapNotificationPrint){
        // This table is replaced by a fresh one in init; the two flags decide whether socket-close
        // errors and per-trap debug lines are printed.
        this.listener = new Hashtable();
        this.socketExceptionPrint = socketExceptionPrint;
        this.trapNotificationPrint = trapNotificationPrint;
    }

    /**
     * <P> EICレジスターの設定
     * @param eicRegister EICレジスター
     */
    public void setEICRegister(EICRegister eicRegister){
        this.eicRegister = eicRegister;
    }

    /**
     * <P> スレッド実行フラグ
     * @return ture:実行中 false:止まっている
     */
    public boolean isExecution(){
        return executionFlag;
    }

    /**
     * <P> スレッド停止命令
     */
    public void stopThread(){
        // The flag is read only between steps of the loop, so a thread blocked in receive keeps
        // waiting until a datagram arrives or clear closes the socket, which makes receive throw
        // SocketException and lets the next pass see the flag.
        this.stopFlag = true;
    }

    /**
     * <P>クリア
     * ・トラップソケットの終了(nullクリア)
     * ・送信ソケットの終了(nullクリア)
     * ・ハッシュテーブルのクリア(nullクリア)
     */
    public void clear(){
        // トラップソケット終了
        if(this.socket != null){
            this.socket.close();
            this.socket = null;
        }
        // 送信ソケット終了
        if(this.sendsocket != null) {
            this.sendsocket.close();
            this.sendsocket = null;
        }
        // リスナーマネージャ破棄
        if(this.listener != null) {
            this.listener.clear();
            // After clear the table is null, so init must run again before addListener,
            // removeListener or run touch it, since each dereferences it.
            this.listener = null;
        }
    }

    /**
     * <P> 初期化処理
     * @param  clientPort ポートNo
     * @param  clientPortSearchRange　ポートサーチ範囲
     * @throws Exception
     */
    public void init(int clientPort, int clientPortSearchRange)
        throws Exception {
        this.clientPort
            = clientPort;
        this.clientPortSearchRange
            = clientPortSearchRange;
        // Listener Manager;
        this.listener = new Hashtable();
        // 送信ソケットを構築
        this.sendsocket = new DatagramSocket();
        // ポート検索
        for(int i = 0; i < clientPortSearchRange; ++i) {
            try {
                // Ports are tried from clientPort upward, one per pass: init(162, 3) with 162 busy
                // and 163 free binds 163, and the field becomes 163. A range of zero or less makes
                // no attempt.
                this.socket = new DatagramSocket(this.clientPort + i);
                // 成功
                this.clientPort += i;
                break;
            } catch(Exception ex) {
                // 構造時失敗
                this.socket = null;
            }
        }
        // Socketが取得できない場合の処理
        if(this.socket == null) {
            // portMax uses the parameter, not the advanced field, so init(162, 3) reports
            // "(162-164)"; clientPort then becomes -1 and run returns at once because socket is
            // null.
            int portMax
                = clientPort + clientPortSearchRange - 1;

            String msg = "(" + clientPort + "-" + portMax + ")";
            // ポートを取得できない
            TrapErrorPrint.printClientPortNone(msg);
            // エラー結果を代入
            this.clientPort = -1;
        }
    }

    /**
     * <P> クライアントポートの取得
     * @return ポートNo
     */
    public int getClientPort(){
        // Returns the bound port, -1 when init found none, or 0 before init.
        return this.clientPort;
    }

    /**
     * <P> リスナーをリストに加える
     * @param type 命令
     * @param nl　リスナー
     */
    public void addListener(String type, NotifyListener nl){
        // パラメータチェック
        if("".equals(type)){
            // Only the empty string is rejected; a null type reaches Hashtable.get, which throws
            // NullPointerException.
            return;
        }
        // リスナーlistの取得
        Vector ls = (Vector)this.listener.get(type);
        if(ls == null) {
            // 構築
            ls = new Vector();
            // One Vector per command; adding the same listener twice keeps both entries, so it is
            // notified twice.
            this.listener.put(type, ls);
        }
        // リストに加える
        ls.add(nl);
    }

    /**
     * <P> リスナーをリストから削除
     * @param type 命令
     * @param nl　リスナー
     */
    public void removeListener(String type, NotifyListener nl){
        // パラメータチェック
        if("".equals(type)){
            return;
        }
        // リスナーlistの取得
        Vector ls = (Vector)this.listener.get(type);
        if(ls != null) {
            // Vector.remove drops only the first equal entry, and an emptied Vector stays in the
            // table.
            ls.remove(nl);
        }
    }

    /**
     * <P> 設定情報の取得
     * @param registInfo 設定情報
     */
    public void setRegistInfo(RegistInfo registInfo){
        this.registInfo = registInfo;
    }

    /**
     * <P> スレッド実行処理
     */
    public void run() {
        // システムソケットが取得できていない場合は処理しない
        if(this.socket == null){
            // A null socket means init was not called or found no free port; executionFlag then
            // stays false.
            return;
        }
        // 実行中フラグ
        this.executionFlag = true;

        while (true) {
            // エラーフラグ
            boolean errorFlag = false;

            // 強制停止処理
            if(this.stopFlag || !this.eicRegister.isRegist()) {
                break;
            }

            DatagramPacket packet = null;
            // A fresh buffer is allocated each pass; a longer datagram is cut to this size by
            // receive, and bytes past the received length stay zero.
            byte data[] = new byte[registInfo.getDivideMessageSize()];

            // パケットを受信する
            try {
                packet = new DatagramPacket(data,
                    registInfo.getDivideMessageSize());
                socket.receive(packet);
                data = packet.getData();
            } catch(SocketException ex) {
                // エラーフラグを設定
                errorFlag = true;
                // ソケット終了
                if(this.socketExceptionPrint){
                    TrapErrorPrint.printTrapSocketClose(ex);
                }
            } catch (Exception e) {
                // エラーフラグを設定
                errorFlag = true;
                TrapErrorPrint.printTrapReceivePacket(e);
            }

            packet = null;

            // パケットを受信する
            if(errorFlag){
                // 次に飛ぶ
                continue;
            }

            // パケットを分析する
            try{
                // eicp is overwritten on every successful parse, so it always holds the latest
                // packet.
                this.eicp = new EICPacket(data, this.trapNotificationPrint);
            }catch(Exception e){
                // エラーフラグを設定
                errorFlag = true;
                TrapErrorPrint.printTrapAnalysisPacket(e);
            }
            // パケットを分析する
            if(errorFlag){
                // 次に飛ぶ
                continue;
            }

            // OK 返信
            try {
                // もとのipアドレスから接続
                InetAddress address = InetAddress.getByName(
                    this.registInfo.getServerIp());
                // TrapDebug
                this.printTrapDebug(address.getHostAddress(),
                    this.eicp.getServerPort());
                //処理結果の送信
                byte[] sdata = eicp.getSendByteDataAck();
                // The ack goes to the configured server IP rather than the datagram's sender, at
                // the port the packet names; a failed lookup or send is only printed, and the loop
                // still goes on to the end check and listener dispatch.
                DatagramPacket spacket = new DatagramPacket(sdata, sdata.length,
                    address, eicp.getServerPort());
                this.sendsocket.send(spacket);
            } catch (Exception e) {
                TrapErrorPrint.printTrapSendPacket(e);
            }

            // 終處理
            if(this.stopFlag || eicp.getCommand().equals("end")) {
                 // An "end" command is acknowledged but never delivered to listeners.
                 break;
            }

            // パケット分析成功処理
            Vector ls = (Vector)this.listener.get(eicp.getCommand());
            // リスナーがある場合
            if(ls != null){
                // Listeners run on this thread in registration order, so a slow callback delays
                // the next receive.
                for(int i = 0; i < ls.size(); ++i) {
                    // リスナー
                    NotifyListener nl = (NotifyListener)ls.get(i);
                    // コールバック
                    if(nl != null){
                        // Every listener receives the same EICPacket held in eicp, which the next
                        // datagram replaces. A listener's exception ends the thread, so the
                        // execution flag is cleared first.
                        try {
                            nl.communicationNotify(eicp);
                        } catch (RuntimeException e) {
                            this.executionFlag = false;
                            throw e;
                        }
                    }
                }
            }

            // 終處理(通知時)
            if(stopFlag) {
                // A stop requested during the callbacks ends the loop here, before blocking in
                // receive again.
                break;
            }
        }

        // スレッド終了
        this.executionFlag = false;
    }

    /**
     * <P> Trapデバッグ時の表示
     * @param ip IPアドレス
     * @param port ポートNo
     */
    private void printTrapDebug(String ip, int port){
        // Prints only when trapNotificationPrint was set in the constructor.
        if(this.trapNotificationPrint){
            System.out.println("ServerIP   = [" + ip + "]");
            System.out.println("ServerPort = [" + port + "]");
        }
    }
}
