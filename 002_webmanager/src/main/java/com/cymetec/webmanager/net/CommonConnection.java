/*
 * Builds and sends one servlet request and reads its reply. It assembles the request path and
 * key/value parameters, then wraps them in an HttpURLConnectionRunnable. That runnable either goes
 * to the thread manager through start or runs inline through runConnection. On completion,
 * result() merges the error info and notifies every ConnectionListener. Subclasses supply setFile,
 * setParam, setCommonParam and readData, and they read the reply through openBufferedReader,
 * readLine and closeBufferedReader, which share the reader br. readLine screens each line for an
 * "<html>" or "wm-error" marker; on a hit it drains the rest into errorMessage, sets the retry
 * flag and ends reading.
 */
package com.cymetec.webmanager.net;

import com.cymetec.webmanager.parts.data.CommonErrorInfo;
import com.cymetec.webmanager.parts.data.KeyValueData;
import com.cymetec.webmanager.parts.event.ConnectionEvent;
import com.cymetec.webmanager.parts.event.ConnectionListener;
import com.cymetec.webmanager.parts.lang.ThreadEvent;
import com.cymetec.webmanager.parts.lang.ThreadListener;
import com.cymetec.webmanager.parts.lang.ThreadManagerQuickLate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * servlet読み込みクラス.<br>
 * エラー情報を保持する.
 */
public class CommonConnection implements ThreadListener {

	/**
	 * エラー判別文字列
	 */
	private final static String TAG_HTML = "<html>";

	/**
	 * エラー判別文字列
	 */
	private final static String WM_ERROR = "wm-error";

	/**
	 * エラー無し
	 */
	public final static int ERROR_NOTHING = -1;

	/**
	 * タグエラー
	 */
	public final static int ERROR_TAG_HTML = 0;

	/**
	 * wmエラー
	 */
	public final static int ERROR_WM_ERROR = 1;

	/**
	 * エラー解析用
	 */
	private int errorCheck = ERROR_NOTHING;

	/**
	 * エラー情報保持
	 */
	protected CommonErrorInfo commonErrorInfo = null;

	/** テスト用　通信OFF状態 */
	protected boolean connectionFlag = true;

	/** propaties情報 */
	private ResourceBundle envResources = null;

	/** スレッド開始・停止・管理 */
	protected ThreadManagerQuickLate threadManager = null;

	/** リスナーリスト　*/
	protected Vector listeners = null;

	/** servlet読み込み */
	protected HttpURLConnectionRunnable httpURLConnectionRunnable = null;

	/** codeBase */
	protected URL codeBaseUrl = null;

	/** servlet読み込み設定 */
	protected HttpURLConnectionSetup httpURLConnectionSetup = null;

	/**
	 * ファイル名
	 */
	protected String file = null;

	/**
	 * キーバリューリスト
	 */
	protected KeyValueData keyValueList = null;

	/**
	 * エンコード
	 */
	protected String encoding = "UTF8";

	/** サーバーから返信されるデータ */
	private BufferedReader br = null;

	/** 二重送信防止フラグ */
	private boolean retryFlag = false;

	/** StackTraceデータ */
	private String errorMessage = null;

	/** 共通のkeyバリューデータ */
	protected KeyValueData commonParam = null;

	/**
	 * コンストラクター
	 * @param envResources   	プロパティファイル
	 * @param codeBaseUrl     	読み込み先URL
	 * @param httpURLConnectionSetup 	接続設定
	 * @param commonParam 	共通のkeyバリュー
	 */
	public CommonConnection(
			final ResourceBundle envResources,
			final URL codeBaseUrl,
			final HttpURLConnectionSetup httpURLConnectionSetup,
			final KeyValueData commonParam) {
		this.envResources = envResources;
		this.codeBaseUrl = codeBaseUrl;
		this.httpURLConnectionSetup = httpURLConnectionSetup;
		this.commonParam = commonParam;
		// These three objects are created once here, so they are never null after construction,
		// and every later request build puts into this same keyValueList.
		keyValueList = new KeyValueData();
		commonErrorInfo = new CommonErrorInfo();
		listeners = new Vector();

		//エラーを1度まで無視する
		retryFlag = false;
	}

	/**
	 * retryフラグ(1度の二重送信を認めるフラグ)を取得する
	 * @return
	 */
	public boolean isRetry() {
		// Set true by checkErrorData after a line containing "<html>" and false after one
		// containing "wm-error"; lines with neither marker leave it unchanged.
		return retryFlag;
	}

	/**
	 * retryフラグ(1度の二重送信を認めるフラグ)を設定する
	 * @param retry
	 */
	public void setRetry(boolean retry) {
		this.retryFlag = retry;
	}

	/**
	 * メッセージを取得する
	 * @return
	 */
	public String getErrorMessage() {
		// Holds the whole error reply: the marker line plus every line read after it, joined with
		// "\n".
		return errorMessage;
	}


	/**
	 * @param message セットする message。
	 */
	public void setErrorMessage(String message) {
		errorMessage = message;
	}

	/**
	 * 通信停止状態を設定する（主に遮断テストのため）
	 * @param connectionFlag 通信可能true 停止false
	 */
	public void setConnectionFlag(boolean connectionFlag) {
		// Subclasses read this flag in setFile; when it is false, most of them point file at a
		// local dummy data file instead of the servlet path.
		this.connectionFlag = connectionFlag;
	}

	/**
	 * 通信停止状態を取得する（主に遮断テストのため）
	 * @return 通信可能状態ならtrue 停止ならfalse
	 */
	public boolean isConnectionFlag() {
		return connectionFlag;
	}

	/**
	 * スレッド管理クラスをセットする
	 * @param threadManager スレッド管理クラス
	 */
	public void setThreadManagerQuickLate(final ThreadManagerQuickLate threadManager) {

		// Only the first manager is kept and registered as a ThreadListener, and later calls are
		// ignored while one is held; a null argument on that first call fails at
		// addThreadListener.
		if (this.threadManager == null) {
			this.threadManager = threadManager;
			this.threadManager.addThreadListener(this);
		}
	}
	/**
	 * ResourceBundleより取得した値を返す
	 * @param key 取得したい値のキー
	 * @return 取得した値
	 */
	protected String getEnvString(final String key) {
		// Returns "" for a null key or when no bundle was given; ResourceBundle.getString throws
		// MissingResourceException for a key the bundle lacks, which ends the request build.
		if (key == null) {
			return "";
		}
		if (envResources == null) {
			return "";
		}
		final String value = envResources.getString(key);
		return value;
	}

	/**
	 * サーバーにポストするデータを設定する
	 */
	protected void setFile() {
		//ファイル名構築
		file = "";
		// Mount and cgi values are joined with no separator, so any slash between them must come
		// from the property values.
		file += getEnvString("ewps.mount");
		file += getEnvString("ewps.cgi");
	}

	/**
	 * 共通パラメーターを登録する
	 * ここに登録されたパラメーターkeyバリューは
	 * 取得したCommonParamに依存する
	 * 位置が変わった場合はこのクラスを継承して再度定義すること
	 */
	protected void setCommonParam() {
		String key = null;
		String value = null;

		//アプリケーション名設定
		key = getEnvString("ewps.param.app.value");
		value = getEnvString("ewps.param.app");
		keyValueList.putString(key, value);

		//言語コード
		key = getEnvString("ewps.param.langage");
		// commonParam must be non-null here; CommonEmdmsConnection passes null and overrides this
		// method with an empty one.
		value = commonParam.getString(key);
		keyValueList.putString(key, value);

	}

	//exception処理は無し
	/**
	 * 立ち上げ時に実行させる
	 * @param trans 取得した値
	 */
	public void start(final int trans) {
		// threadManager must already be set through setThreadManagerQuickLate; the reply is
		// handled later in resultThread, when the manager reports the runnable finished.
		setHttpURLConnectionRunnable();
		threadManager.runThread(trans, httpURLConnectionRunnable);
	}

	/**
	 * servletからデータを読み込むようにする
	 */
	public void runConnection() {
		// Runs the request on the calling thread, so listeners are notified before this method
		// returns.
		setHttpURLConnectionRunnable();
		httpURLConnectionRunnable.run();
		result();
	}

	/**
	 * servlet読み込み用のスレッドを生成する
	 */
	private void setHttpURLConnectionRunnable() {
		// The order matters: setFile may depend on fields set through a subclass's public
		// setParam, and both parameter methods fill keyValueList before the runnable takes it.
		setFile();
		setParam();
		setCommonParam();
		// A new runnable is built on each call, and resultThread compares by identity, so only the
		// most recent runnable triggers result().
		httpURLConnectionRunnable =
			new HttpURLConnectionRunnable(codeBaseUrl, httpURLConnectionSetup, this);
		httpURLConnectionRunnable.setFile(file);
		httpURLConnectionRunnable.setKeyValue(keyValueList);
	}

	/**
	 * @return commonErrorInfo を戻します。
	 */
	public CommonErrorInfo getCommonErrorInfo() {
		return commonErrorInfo;
	}

	/**
	 * 接続スレッド完了リスナの追加.
	 * @param connectionListener 実行したいリスナオブジェクト
	 */
	public void addConnectionListener(final ConnectionListener connectionListener) {
		listeners.add(connectionListener);
	}

	/**
	 * 接続スレッド完了リスナの削除.
	 * @param connectionListener 削除したいリスナオブジェクト
	 */
	public void removeConnectionListener(final ConnectionListener connectionListener) {
		listeners.remove(connectionListener);
	}
	/**
	 * イベント実行
	 */
	protected void processEvent() {
		// -----------------------------------------------------------------------------
		// ConnectionEvent を生成
		ConnectionEvent event = null;
		// Listeners are called in the order they were added, each with its own new
		// ConnectionEvent.
		for (int i = 0; i < listeners.size(); i++) {
			event = new ConnectionEvent(this);
			//リスナの取得
			final ConnectionListener listener = (ConnectionListener) listeners.elementAt(i);
			listener.resultConnection(event);
		}
	}


	//スレッド完了時に呼び出される
	/**
	 * 実行された結果を取得する
	 * @param threadEvent 取得した結果
	 */
	public void resultThread(final ThreadEvent threadEvent) {
		// Events for other runnables are ignored; on a match, this object deregisters from the
		// manager before notifying, so it gets no further thread events.
		if (threadEvent.getRunnable() == httpURLConnectionRunnable) {
			if (threadManager != null) {
				threadManager.removeThreadListener(this);
			}
			result();
		}
	}

	/**
	 * 読み込み結果を受け取りエラーをチェックし返信する
	 */
	private void result() {
		// An error already flagged on this object is kept; otherwise the runnable's error info
		// replaces the current object.
		if (!commonErrorInfo.isError()) {
			commonErrorInfo = httpURLConnectionRunnable.getCommonErrorInfo();
		}
		//		-----------------------------------------------------------------------------
		// リスナにイベント通知
		processEvent();
	}

	/**
	 * 読み込んだ情報を変換する
	 */
	protected void openBufferedReader() {
		// A null stream is recorded as an error with a null message, and br is left as it was.
		final InputStream stream = httpURLConnectionRunnable.getInputStream();
		if (stream == null) {
			commonErrorInfo.setErrorFlag(true);
			commonErrorInfo.setMessage(null);
			return;
		}
		try {
			// "UTF8" is the Java name for UTF-8; for an unsupported name br is not assigned and
			// the failure is flagged.
			br = new BufferedReader(new InputStreamReader(stream, encoding));
		} catch (UnsupportedEncodingException e) {
			commonErrorInfo.setErrorFlag(true);
			commonErrorInfo.setException(e);
			e.printStackTrace();
			closeBufferedReader();
		}

	}

	/**
	 * 一行読み込む
	 * @return 読み込んだデータ（nullの場合もある）
	 */
	protected String readLine() {
		if (br == null) {
			return null;
		}
		try {
			// Returns null at end of stream, when the line carries an error marker (the rest is
			// then already drained and the reader closed), or on a read failure, so subclass loops
			// stop in all three cases.
			final String line = br.readLine();
			//二重送信の可能性がある場合エラーで返す
			final boolean ret = checkErrorData(line);
			if (!ret) {
				return null;
			}

			return line;
		} catch (IOException e) {
			commonErrorInfo.setErrorFlag(true);
			commonErrorInfo.setException(e);
			e.printStackTrace();
			closeBufferedReader();
			return null;
		}
	}

	/**
	 * エラーフラグ取得
	 * @return true:エラー false:エラーなし
	 */
	public boolean isError() {
		// Reflects only the most recently checked line, because checkErrorData resets errorCheck
		// on every call; commonErrorInfo is tracked separately.
		if (errorCheck == ERROR_NOTHING) {
			return false;
		}
		return true;
	}

	/**
	 * エラーチェック メソッド フラグ作成
	 * @param line StackTrace対応
	 * @return エラーフラグ
	 */
	protected boolean checkErrorData(String line) {
		errorCheck = ERROR_NOTHING;

		// End of stream counts as no error; readLine still returns the null.
		if (line == null) {
			return true;
		}

		// "<html>" is tested first, with case-sensitive matching, so a line holding both markers
		// counts as ERROR_TAG_HTML and "<HTML>" matches neither; only the HTML case permits one
		// resend.
		if (line.indexOf(TAG_HTML) > -1) {
			errorCheck = ERROR_TAG_HTML;
			retryFlag = true;
		} else if (line.indexOf(WM_ERROR) > -1) {
			errorCheck = ERROR_WM_ERROR;
			retryFlag = false;
		}

		if (errorCheck != ERROR_NOTHING) {
			//このデータに続くデータがあるなら全て読み込む
			String msg = line;

			//一行ずつ読み込みながら改行を追加する
			//読み込めなくなったら終わり
			String errorLine = null;
			try {
				// Example: the lines "wm-error", "a", "b" give errorMessage "wm-error\na\nb"; a
				// read failure midway keeps what was gathered so far.
				while((errorLine = br.readLine())!= null) {
					msg += "\n";
					msg += errorLine;
				}
			} catch (IOException e) {}
			errorMessage = msg;
			closeBufferedReader();
			return false;
		}

		return true;
	}

	/**
	 * 読み込み終了
	 */
	protected void closeBufferedReader() {
		try {
			// br is cleared only after a successful close; if close throws, the reference stays
			// and the failure goes into commonErrorInfo.
			if (br != null) {
				br.close();
				br = null;
			}
		} catch (IOException e) {
			commonErrorInfo.setErrorFlag(true);
			commonErrorInfo.setException(e);
			e.printStackTrace();
		}
	}

	/**
	 * パラメーターをセット
	 */
	protected void setParam() {
	}

	/**
	 * データを読み込む
	 * ここで読み込んだデータをKeyValueDataに変換する
	 */
	public void readData() {
	}

}
