/*
 * Fetches one device's state, error icons, alert list, LCD messages and panel buttons from the
 * HTTP server, or from a local test file when not connected, and splits the reply into seven
 * holders. Callers set gid, did and board codes with setParam(String, String, String[]) first,
 * because setParam() and setDummyDataFile() read those fields. readData() then reads the reply
 * line by line. Each "&&" line moves on to the next section, and the section number decides which
 * holder takes each non-blank line. The getters return null until readData() has run.
 */
package com.cymetec.webmanager.net;

import com.cymetec.webmanager.data.CommandButtonData;
import com.cymetec.webmanager.data.ErrorIconData;
import com.cymetec.webmanager.data.LcdMessageList;
import com.cymetec.webmanager.data.MessageList;
import com.cymetec.webmanager.data.StatusData;
import com.cymetec.webmanager.parts.data.KeyValueData;

import java.net.URL;
import java.util.ResourceBundle;

/**
 * HTTPサーバに接続し、機器状態/エラー情報/アイコン情報/接続機器情報を得る
 * 
 */
public class DeviceStatusFirstLeader extends CommonConnection {

	//////////////////////////////////////////////////////
	//HTTP情報(InBound)
	private KeyValueData keyValueData = null;
	private StatusData statusData = null;
	private String urlStrImgErrComDevice = null;
	private MessageList messageList = null;
	private ErrorIconData errorIconData = null;
	private LcdMessageList lcdMessageList = null;
	private CommandButtonData commandButtonData = null;

	//////////////////////////////////////////////////////
	//HTTP情報(OutBound)
	private String gid = null;
	private String did = null;
	private String[] keys = null;

	/**
	 * コンストラクタ
	 * 
	 * @param ResourceBundle envResources リソースバンドル情報
	 * @param URL codeBaeURL ベースURL
	 * @param HttpURLConnectionSetup httpURLConnectionSetup HTTP接続情報
	 * @param KeyValueData commonParam 基本パラメータ
	 * @return なし 
	 * 
	 */
	public DeviceStatusFirstLeader(ResourceBundle envResources, URL codeBaeURL, HttpURLConnectionSetup httpURLConnectionSetup, KeyValueData commonParam) {
		super(envResources, codeBaeURL, httpURLConnectionSetup, commonParam);
	}

	/**
	 * 個別パラメータをセットするメソッド
	 * 
	 *          * コントロールクラスから渡される個別パラメータのセットを行う。
	 * @param String gid 機種コード
	 * @param String did 機器コード
	 * @param String[] paramList 選択機器ボードコード
	 * @return なし 
	 * 
	 */
	public void setParam(String gid, String did, String[] paramList) {

		this.gid = gid;
		this.did = did;
		// The array is stored as given. setParam() reads its length, so a null array fails there.
		this.keys = paramList;


	}

	/**
	 * 機器情報を取得するメソッド
	 * 
	 *          * HTTPサーバより取得した各種データを取得するメソッド
	 *          * 当メソッドが呼び出された時点でHTTP接続が確定されている必要がある。
	 * @param  なし
	 * @return 各種HTTPサーバ機器情報
	 * 
	 */
	public KeyValueData getDeviceInfoData() {

		return keyValueData;
	}

	public StatusData getStatusData() {

		return statusData;
	}

	/**
	 * ステータスボタン・イメージURLを取得するメソッド
	 * 
	 *          * HTTPサーバより取得した各種データを取得するメソッド
	 *          * 当メソッドが呼び出された時点でHTTP接続が確定されている必要がある。
	 * @param  なし
	 * @return 各種HTTPサーバ機器情報・ステータスボタン・イメージURL
	 * 
	 */
	public String getUrlStrImgErrComDevice() {

		return urlStrImgErrComDevice;
	}

	/**
	 * アラートリスト情報を取得するメソッド
	 * 
	 *          * HTTPサーバより取得した各種データを取得するメソッド
	 *          * 当メソッドが呼び出された時点でHTTP接続が確定されている必要がある。
	 * @param  なし
	 * @return 各種HTTPサーバ機器情報・アラートリスト情報
	 * 
	 */
	public MessageList getAlertTableData() {

		return messageList;
	}

	/**
	 * エラーアラートアイコンリスト情報を取得するメソッド
	 * 
	 *          * HTTPサーバより取得した各種データを取得するメソッド
	 *          * 当メソッドが呼び出された時点でHTTP接続が確定されている必要がある。
	 * @param  なし
	 * @return 各種HTTPサーバ機器情報・エラーアラートアイコン情報
	 * 
	 */
	public ErrorIconData getErrorIconData() {

		return errorIconData;
	}

	/**
	 * LCD用メッセージリスト情報を取得するメソッド
	 * 
	 *          * HTTPサーバより取得した各種データを取得するメソッド
	 *          * 当メソッドが呼び出された時点でHTTP接続が確定されている必要がある。
	 * @param  なし
	 * @return 各種HTTPサーバ機器情報・LCD用メッセージリスト情報
	 * 
	 */
	public LcdMessageList getLcdMessageList() {

		return lcdMessageList;
	}

	/**
	 * パネルコマンドボタン情報を取得するメソッド
	 * 
	 *          * HTTPサーバより取得した各種データを取得するメソッド
	 *          * 当メソッドが呼び出された時点でHTTP接続が確定されている必要がある。
	 * @param  なし
	 * @return 各種HTTPサーバ機器情報・パネルコマンドボタン情報
	 * 
	 */
	public CommandButtonData getCommandButtonData() {

		return commandButtonData;
	}


	/**
	 * INPUTファイル名を設定するメソッド
	 * 
	 *          * 接続しない場合はダミーデータファイルを設定する
	 * @param  なし
	 * @return なし
	 * 
	 */
	protected void setFile() {

		// When not connected, the input is a test file whose name is built from gid and did, so
		// setParam(String, String, String[]) must come first.
		if(isConnectionFlag()==false) {
			setDummyDataFile();
		} else {
			super.setFile();
		}

	}

	/**
	 * 送信パラメータを設定するメソッド
	 * 
	 * @param  なし
	 * @return なし
	 * 
	 */
	protected void setParam() {

		String key = null;
		String value = null;

		//////////////////////////////////////////////////////////////
		//必須パラメータ

		key = getEnvString("ewps.param.pid.value");
		value = "ja/15";
		keyValueList.putString(key, value);

		//グループID
		key = "gid";
		value = this.gid;
		keyValueList.putString(key, value);

		//ディバイスID
		key = "did";
		value = this.did;
		keyValueList.putString(key, value);

		//汎用パラメータ
		for(int i=0; i<keys.length; i++) {
			key = "param";
			value = keys[i];
			keyValueList.putString(key, value);
		}


	}

	/**
	 * データ間の区切り文字情報に基づきデータを管理するクラスの変数に格納するメソッド
	 * 
	 *          * HTTPサーバより取得した各種パラメータをこのクラスの各変数に格納するメソッド
	 *          * 当メソッドが呼び出された時点でHTTP接続が確定されている必要がある。
	 * @param  なし
	 * @return なし
	 * 
	 */
	public void readData() {

		super.openBufferedReader();

		// Every holder is replaced on each call, so nothing from an earlier read survives. A
		// section missing from the reply leaves an empty holder, not null.
		keyValueData = new KeyValueData();
		statusData = new StatusData();
		urlStrImgErrComDevice = "";
		messageList = new MessageList();
		errorIconData = new ErrorIconData();
		lcdMessageList = new LcdMessageList();
		commandButtonData = new CommandButtonData();

		int nextParamdata = 0;
		String line = "";
		while(true) {

			//１行読込み
			line  = "";
			line = super.readLine();

			// ファイルエンド時
			if (line == null) {
				break;
			}

			// The counter only grows. For example, the lines "a=1,b=2", "&&", "3", "&&", "u" send
			// "a=1,b=2" to keyValueData, "3" to statusData and "u" to the URL field. Lines after
			// an eighth "&&" match no branch and are dropped. Blank lines are skipped without
			// moving on.
			if(line.equals("&&")){
				nextParamdata++;
			} else if(line.trim().equals("")) {
				// 空行は読み飛ばす
			} else if(nextParamdata == 0) {
				keyValueData.setData(line,",","=");
			} else if(nextParamdata == 1) {
				statusData.setNo(line);
			} else if(nextParamdata == 2) {
				// Each line in this section overwrites the last, so only the final line is kept.
				urlStrImgErrComDevice = line;
			} else if(nextParamdata == 3) {
				errorIconData.setData(line);
			} else if(nextParamdata == 4) {
				messageList.setMessage(line);
			} else if(nextParamdata == 5) {
				// LcdMessageList.setMessage appends through addMessage, so several lines in this
				// section add up rather than replace each other.
				lcdMessageList.setMessage(line);
			} else if(nextParamdata == 6) {
				commandButtonData.setOperationIndex(line);
			} else if(nextParamdata == 7) {
				// The image data is kept only when its display index is 1; otherwise any value set
				// earlier in the same read stays.
				lcdMessageList.setConsoleImageData(line);
			}

		}

		super.closeBufferedReader();

	}

	//接続しない場合のダミーでのデータ設定
	private void setDummyDataFile() {

		// `file` is declared in the superclass. For gid "G1" and did "D2", the name is the
		// test.data.directory value followed by "/DeviceErrorIconAlertLeader_G1_D2.txt". A null
		// gid or did appears as "null" in the name.
		file = "";
		file += getEnvString("test.data.directory");
		file += "/";
		file += "DeviceErrorIconAlertLeader_"+gid+"_"+did+".txt";

	}


}
