/*
 * Sends a command button execution for one device and keeps the server's answer. The public
 * setParam stores the group, device, operation index and extra parameters. setParam() later turns
 * these into pid, gid, did, commanno and repeated param entries. readData passes each non-blank
 * reply line to a new CommandButtonExec through setResult. When connectionFlag is false, the
 * request path is a local dummy file named from the group and device ids.
 */
package com.cymetec.webmanager.net;

import com.cymetec.webmanager.data.CommandButtonExec;
import com.cymetec.webmanager.parts.data.KeyValueData;

import java.net.URL;
import java.util.ResourceBundle;

/**
 * servlet読み込みクラス<br>
 * エラー情報を保持する<br>
 * コマンドボタン実行処理
 */
public class DeviceCommandWriter extends CommonConnection {

    /**
     * 操作結果
     */
    private CommandButtonExec commandButtonExec = null;

    /**
     * グループ認識ID
     */
    private String gid = null;

    /**
     * 機器認識ID
     */
    private String did = null;

    /**
     * 操作番号
     */
    private String operationIndex = null;

    /**
     * キー
     */
    private String[] keys = null;


    /**
     * コンストラクター
     * @param envResources プロパティーファイル
     * @param codeBaeURL  読み込み先URL
     * @param httpURLConnectionSetup 接続設定
     * @param commonParam 共通パラメーター
     */
    public DeviceCommandWriter(final ResourceBundle envResources, final URL codeBaeURL,
            final HttpURLConnectionSetup httpURLConnectionSetup, final KeyValueData commonParam) {
        super(envResources, codeBaeURL, httpURLConnectionSetup, commonParam);
    }

    /**
     * データセット
     * @param groupId グループ識別ID
     * @param deviceId 機器認識ID
     * @param operationIndexNo 操作インデックス
     * @param paramList Paramリスト
     */
    public void setParam(final String groupId, final String deviceId, final String operationIndexNo,
            final String[] paramList) {
        // Call this before start or runConnection; paramList must be non-null because the
        // parameter build loops over it.
        gid = groupId;
        did = deviceId;
        operationIndex = operationIndexNo;
        keys = paramList;
    }

    /**
     * 操作結果を取得する
     * @return CommandButtonExec 結果
     */
    public CommandButtonExec getData() {
        return commandButtonExec;
    }

    /**
     * サーバーにポストするデータを設定する
     */
    protected void setFile() {

        if (!isConnectionFlag()) {
            //テスト用 ダミーファイル読み込み
            setDummyDataFile();
        } else {
            super.setFile();
        }
    }

    /**
     * パラメーターをセット
     */
    protected void setParam() {
        String key = null;
        String value = null;
        //PIDセット
        key = getEnvString("ewps.param.pid.value");
        // Only the pid property key differs from the command list request: this one reads the exec
        // pid.
        value = getEnvString("ewps.param.device.command.exec.pid");
        keyValueList.putString(key, value);

        key = "gid";
        value = gid;
        keyValueList.putString(key, value);

        key = "did";
        value = did;
        keyValueList.putString(key, value);

        // The operation index goes out under the key "commanno" exactly as stored by the public
        // setParam.
        key = "commanno";
        value = operationIndex;
        keyValueList.putString(key, value);

        for (int i = 0; i < keys.length; ++i) {

            key = "param";
            value = keys[i];
            keyValueList.putString(key, value);
        }
    }

    /**
     * データを読み込む
     */
    public void readData() {
        super.openBufferedReader();

        //CommandButtonExecに格納して返す
        commandButtonExec = new CommandButtonExec();
        String line = "";
        // Blank lines are skipped; when several lines are non-blank, each is passed to setResult
        // in reply order.
        while ((line = super.readLine()) != null) {
            //行が空じゃないかチェック
            if (!line.trim().equals("")) {
                //読み込んだ操作結果を保存
                commandButtonExec.setResult(line);
            }
        }
        super.closeBufferedReader();
    }

    /**
     * ＜開発ツール用＞
     * ダミーデータを使用する
     */
    private void setDummyDataFile() {
        file = "";
        file += getEnvString("test.data.directory");
        //ファイル名構築
        file += "/";
        // Example: gid "G1" and did "D2" give <test.data.directory>/DeviceCommandWriter_G1_D2.txt;
        // operationIndex is not part of the name, so every command for one device reads the same
        // dummy file.
        file += "DeviceCommandWriter_" + gid + "_" + did + ".txt";
    }
}
