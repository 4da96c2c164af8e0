package com.cymetec.webmanager.net;

import com.cymetec.webmanager.data.DriverPathData;

import java.net.URL;
import java.util.ResourceBundle;

/**
 * servlet読み込みクラス.<br>
 * ドライバーパスを取得するクラスです。
 */
public class DeviceDriverLeader extends CommonEmdmsConnection {

	/** ドライバーパス */
	private DriverPathData driverPathData = null;
	
	/** グループ認識ID */
	private String gid = null;
	/** 機器認識ID */
	private String did = null;
	/** OS */
	private String os = null;
	/** OSArch （64,32) */
	private String osArch = null;
	/** OSＬanguage （2byte) */
	private String osLanguage = null;
	
	
	
	/**
	 * コンストラクター
	 * @param envResources   	プロパティファイル
	 * @param codeBaeURL     	読み込み先URL
	 * @param httpURLConnectionSetup 	接続設定
	 */
	public DeviceDriverLeader(final ResourceBundle envResources, final URL codeBaeURL,
				final HttpURLConnectionSetup httpURLConnectionSetup) {
		super(envResources, codeBaeURL, httpURLConnectionSetup);
	}
	
	/**
	 * 読み込むドライバー情報を設定する
	 * @param groupId グループＩＤ
	 * @param deviceId 機器ＩＤ
	 * @param osParam OSパラメーター
	 * @param osArchParam OSアーキテクチャー
	 * @param osLanguageParam OS言語
	 */
	public void setParam(final String groupId, final String deviceId, final String osParam,
			final String osArchParam, final String osLanguageParam) {
		// This must be set before start or runConnection; these values are sent as request
		// parameters.
		gid = groupId;
		did = deviceId;
		os = osParam;
		osArch = osArchParam;
		osLanguage = osLanguageParam;
	}
	
	/**
	 * 読み込んだデータを取得する
	 * @return ドライバーパス
	 */
	public DriverPathData getData() {
		return driverPathData;
	}
	
	/**
	 * サーバーにポストするデータを設定する
	 */
	protected void setFile() {
		if (!isConnectionFlag()) {
			//テスト用 ダミーファイル読み込み
			setDummyDataFile();
		} else {
			//ファイル名構築
			super.setFile();			
		}
		
	}
	
	/**
	 * パラメーターをセット
	 */
	protected void setParam() {
		// This request uses fixed upper-case keys and no PID. Since setCommonParam is a no-op, no
		// application or language parameter is added.
		String key = null;
		String value = null;

		//FC
		keyValueList.putString("FC", "getDriverPath");
		
		//GID
		value = gid;
		keyValueList.putString("GID", value);
		
		//DID
		value = did;
		keyValueList.putString("DID", value);
		
		//OS
		keyValueList.putString("Os", os);
		//OSアーキテクチャー
		keyValueList.putString("OsArch", osArch);
		//OS言語
		keyValueList.putString("OsLanguage", osLanguage);
		
	}
	
	/**
	 * データを読み込む
	 */
	public void readData() {
		//ここで読み込んだデータをKeyValueDataに変換する
		super.openBufferedReader();
		// Every line, blank ones included, is passed to setData in order, until end of stream or
		// an error-marker line.
		driverPathData = new DriverPathData();
		String line = "";
		//1行ずつ読む(インスタンス化は1度だけ)
		while ((line = super.readLine()) != null) {
			//一行しか有効データは無いので判定は無しで
			driverPathData.setData(line);
		}
		//最後に閉める
		super.closeBufferedReader();
	}
	
	/**
	 * ＜開発ツール用＞
	 * ダミーデータを使用する
	 */
	private void setDummyDataFile() {
		file = "";
		file += getEnvString("test.data.directory");
		file += "/";
		file += "DeviceDriverLeader_" + gid + "_" + did + ".txt";
	}
	
}
