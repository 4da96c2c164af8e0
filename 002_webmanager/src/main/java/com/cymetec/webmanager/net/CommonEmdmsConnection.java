package com.cymetec.webmanager.net;

import java.net.URL;
import java.util.ResourceBundle;

/**
 * servlet読み込みクラス.<br>
 * エラー情報を保持する.
 */
public class CommonEmdmsConnection extends CommonConnection {

	/**
	 * コンストラクター
	 * @param envResources   	プロパティファイル
	 * @param codeBaseUrl     	読み込み先URL
	 * @param httpURLConnectionSetup 	接続設定
	 */
	public CommonEmdmsConnection(
	    final ResourceBundle envResources,
	    final URL codeBaseUrl,
	    final HttpURLConnectionSetup httpURLConnectionSetup) {
		//共通パラメーター無しで親クラスに委譲
		super(envResources, codeBaseUrl, httpURLConnectionSetup, null);
	}

	/**
	 * サーバーにポストするデータを設定する
	 */
	protected void setFile() {
		//ファイル名構築
		file = "";
		// ewps.cgi is not used here; the path is always the mount value plus "/emdms.exe".
		file += getEnvString("ewps.mount");
		// The constructor passes a null commonParam, so the empty setCommonParam override below
		// must stay.
		file += "/emdms.exe";
	}

	/**
	 * 共通パラメーターを登録する
	 */
	protected void setCommonParam() {
		//Emdmsの場合処理しない
	}
}
