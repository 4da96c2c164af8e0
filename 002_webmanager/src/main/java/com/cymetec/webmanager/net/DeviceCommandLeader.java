/*
 * Fetches the command button mapping of one device. The public setParam stores the ids and
 * parameter list, and the request build turns them into pid, gid, did and repeated param entries.
 * readData then stores each non-blank reply line as an operation index in a new CommandButtonData.
 * With connectionFlag false, the request path instead names a dummy file for this group and
 * device.
 */
package com.cymetec.webmanager.net;

import com.cymetec.webmanager.data.CommandButtonData;
import com.cymetec.webmanager.parts.data.KeyValueData;

import java.net.URL;
import java.util.ResourceBundle;

/**
 * servlet読み込みクラス.<br>
 * エラー情報を保持する.
 */
public class DeviceCommandLeader extends CommonConnection {

	/**
	 * コマンドボタンマッピングデータ
	 */
	private CommandButtonData commandButtonData = null;

	/**
	 * グループ識別ID
	 */
	private String gid = null;

	/**
	 * 機器認識ID
	 */
	private String did = null;

	/**
	 * キー
	 */
	private String[] keys = null;


	/**
	 * コンストラクター
	 * @param envResources   	プロパティファイル
	 * @param codeBaeURL     	読み込み先URL
	 * @param httpURLConnectionSetup 	接続設定
	 * @param commonParam commonParam
	 */
	public DeviceCommandLeader(final ResourceBundle envResources, final URL codeBaeURL,
				final HttpURLConnectionSetup httpURLConnectionSetup, final KeyValueData commonParam) {
		super(envResources, codeBaeURL, httpURLConnectionSetup, commonParam);
	}

	/**
	 * データセット
	 * @param groupId グループID
	 * @param deviceId 機器ID
	 * @param paramList パラメーターリスト
	 */
	public void setParam(final String groupId, final String deviceId, final String[] paramList) {
		// Call this before start or runConnection; paramList must be non-null, since setParam()
		// loops over its length.
		gid = groupId;
		did = deviceId;
		keys = paramList;
	}

	/**
	 * 機器コマンドマッピングデータを取得する
	 * @return コマンドボタンマッピングデータ
	 */
	public CommandButtonData getData() {
		return commandButtonData;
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
		value = getEnvString("ewps.param.device.command.list.pid");
		keyValueList.putString(key, value);

		key = "gid";
		value = gid;
		keyValueList.putString(key, value);

		key = "did";
		value = did;
		keyValueList.putString(key, value);

		// Every element is put under the same key "param"; an empty array adds none.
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

		// A new CommandButtonData is made on each read, so getData returns null until readData has
		// run once.
		commandButtonData = new CommandButtonData();

		String line = "";
		//1行ずつ読む(インスタンス化は1度だけ)
		while ((line = super.readLine()) != null) {
			//行が空じゃないかチェック
			if (!line.trim().equals("")) {
				//読み込んだ操作インデックスを保存
				commandButtonData.setOperationIndex(line);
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
		// Example: gid "G1" and did "D2" give <test.data.directory>/DeviceCommandLeader_G1_D2.txt;
		// a null id appears as "null".
		file += "DeviceCommandLeader_" + gid + "_" + did + ".txt";
	}
}
