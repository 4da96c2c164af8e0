/*
 * Builds a URL from a code base and a file path, sends one GET or POST request with form
 * parameters, and makes up to three attempts. run first calls setURL, which for GET appends the
 * parameters as a query, and then connection, which opens the request, writes any POST body,
 * checks for status 200 and lets the optional CommonConnection read the open response through
 * readData. Failures are recorded in the shared CommonErrorInfo rather than thrown. calledStop,
 * called from another thread, sets a volatile flag that connection checks between steps. By the
 * time connection returns, the stream and the connection have been closed and their fields set to
 * null.
 */
package com.cymetec.webmanager.net;

import com.cymetec.webmanager.parts.data.CommonErrorInfo;
import com.cymetec.webmanager.parts.data.KeyValueData;
import com.cymetec.webmanager.parts.lang.RestrictRunnable;
import com.cymetec.webmanager.parts.util.Utility;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;

public class HttpURLConnectionRunnable implements RestrictRunnable{

	/**
	 * Optional reader of the response. When it is null, a 200 reply is opened and then closed
	 * without being read here, and only a SocketException leads to another attempt.
	 */
	private CommonConnection commonConnection = null; //nullの場合もあり
	/**
	 * Non-null only from a 200 reply until the next disconnect, which is the window in which
	 * readData is called.
	 */
	private InputStream inputStream = null;

	private DataOutputStream dos = null;

	private CommonErrorInfo commonErrorInfo = null;

	private HttpURLConnectionSetup httpURLConnectionSetup = null;
	private URL url = null;
	private URL codeBaseURL = null;
	private String file = null;

	protected KeyValueData keyValueList = null;

	private HttpURLConnection conn = null;

	/**
	 * Written by calledStop on another thread and read between the steps of connection; volatile
	 * so the running thread sees the change.
	 */
	private volatile boolean stopFlag = false;

	/**
	 * Starts with a fresh CommonErrorInfo, whose flag run reads after setURL.
	 */
	public HttpURLConnectionRunnable(URL codeBaseURL, HttpURLConnectionSetup httpURLConnectionSetup){
		super();

		this.codeBaseURL = codeBaseURL;
		this.httpURLConnectionSetup = httpURLConnectionSetup;

		commonErrorInfo = new CommonErrorInfo();

	}

	public HttpURLConnectionRunnable(URL codeBaseURL, HttpURLConnectionSetup httpURLConnectionSetup, CommonConnection commonConnection){
		this(codeBaseURL, httpURLConnectionSetup);

		this.commonConnection = commonConnection;
	}

	// HttpURLConnectionの取得
	public HttpURLConnection getHttpURLConnection(){
		return conn;
	}

	// エラー関係情報覚取得
	public CommonErrorInfo getCommonErrorInfo(){
		return commonErrorInfo;
	}

	// ファイル名設定
	public void setFile(String file) {
		this.file = file;
	}

	// キーと値の設定
	public void setKeyValue(KeyValueData keyValueList) {
		this.keyValueList = keyValueList;
	}

	// InputStreamのの取得
	public InputStream getInputStream() {
		return inputStream;
	}

	// 実行
	public void run(){
		setURL();

		// A bad URL stops here, with the error flag and the exception already recorded by setURL.
		if (this.commonErrorInfo.getErrorFlag() ){
			return;
		}

		connection();
	}

	/**
	 * Only the protocol, host and port of the code base are used and its path is dropped, so file
	 * must hold the whole path.
	 */
	private void setURL(){
		if (this.httpURLConnectionSetup.getRequestMethod().equals( HttpURLConnectionSetup.METHOD_GET)){
			// キーと値の設定(GETで使用)
			String key = getParameter( true);

			// For GET the parameters form the query, e.g. file "a.cgi" with x=1, y=2 becomes
			// "a.cgi?x=1&y=2", the values URL-encoded as in a POST body. With no parameters a bare
			// trailing "?" is still added.
			this.file = this.file + "?" + key;
		}

		try {
			this.url = new URL( this.codeBaseURL.getProtocol(),
							this.codeBaseURL.getHost(),
							this.codeBaseURL.getPort(),
							this.file);
		} catch (Exception e) {

			this.commonErrorInfo.setErrorFlag( true);
			this.commonErrorInfo.setException( e);

			e.printStackTrace();

		}
	}

	/**
	 * Joins every value of every key as key=value with "&", so a key with values {a,b} gives
	 * "k=a&k=b". Only values are URL-encoded, and only when encodeFlag is true. A null key list or
	 * null keys give "".
	 */
	private String getParameter( boolean encodeFlag) {
		String param = "";

		if (this.keyValueList != null){
			String[] keys = this.keyValueList.getKeys();
			if (keys == null){
				return param;
			}
			for (int indexKey=0;indexKey<keys.length;indexKey++){
				String key = keys[indexKey];
				String[] values = this.keyValueList.getStrings( key);
				for (int indexVal=0;indexVal<values.length;indexVal++){
					if (!param.equals("")){
						param = param + "&";
					}
					String value = values[indexVal];
					if (encodeFlag){
						// The one-argument URLEncoder.encode uses the platform default charset;
						// for example, a space becomes '+'.
						value = URLEncoder.encode( value);
					}
					param = param + key + "=" + value;
				}
			}
		}

		return param;
	}

	/*
	 * 3回ループになっている。
	 *
	 * できるだけちゃんと接続する
	 */
	private void connection(){

		if (this.conn != null){
			this.conn = null;
		}

		// Three attempts in all. Only a SocketException or a retry request from commonConnection
		// starts another; every other outcome leaves through a return or the break at the end.
		int maxCount = 3;
		for (int i=0;i<maxCount;i++){

			// A stop requested before an attempt ends the loop, leaving the error flag as the
			// previous attempt set it.
			if (this.stopFlag){
				disconnect();
				break;
			}

			try {

				// An attempt starts clear of the error that a failed attempt before it recorded.
				this.commonErrorInfo.setErrorFlag( false);

				this.conn = (HttpURLConnection)this.url.openConnection();
				this.conn.setUseCaches( false);
				this.conn.setAllowUserInteraction( true);
				this.conn.setRequestMethod( this.httpURLConnectionSetup.getRequestMethod());

				if (this.stopFlag){
					disconnect();
					return;
				}

				if (this.httpURLConnectionSetup.getRequestMethod().equals( HttpURLConnectionSetup.METHOD_POST)){
					this.conn.setDoOutput( true);

					this.conn.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded");

					// キーと値の設定
					String param = getParameter( true);

					this.dos = new DataOutputStream( this.conn.getOutputStream());
					// The body is the same key=value&... text that GET puts in the query, sent
					// form-encoded; writeBytes writes only the low byte of each char.
					this.dos.writeBytes( param);
					this.dos.flush();
					this.dos.close();
				}

				if (this.stopFlag){
					disconnect();
					return;
				}

				// getResponseCode sends the request if it has not gone out yet. A non-200 status
				// ends all attempts at once, with no retry.
				int code = this.conn.getResponseCode();
		        if (code != HttpURLConnection.HTTP_OK){

		        	this.commonErrorInfo.setErrorFlag( true);
		        	this.commonErrorInfo.setMessage( null);

		        	// The server's error body, if there is one, is read only so it can be printed.
		        	String msg = getErrorInputStreamMessage( this.conn.getErrorStream());
		        	printErrorMessage( msg, " code not 200 ");

		        	disconnect();
		        	return;

		        } else {

		        	if (this.stopFlag){
		        		disconnect();
		        		return;
		        	}

		        	this.inputStream = this.conn.getInputStream();

		        	if (this.stopFlag){
		        		disconnect();
		        		return;
		        	}

		        	if (this.commonConnection != null){

		        		// readData runs while conn and inputStream are still open; both are closed
		        		// only afterwards.
		        		this.commonConnection.readData();

		        		if (this.commonConnection.isError()){

		        			String msg = this.commonConnection.getErrorMessage();
				        	printErrorMessage( msg, "code 200");

		        			// On the last attempt, an error from readData is final.
		        			if (i >= maxCount -1){
		        				this.commonErrorInfo.setErrorFlag( true);
				            	this.commonErrorInfo.setMessage( null);

				            	disconnect();
				        		return;

		        			} else {

								if (this.commonConnection.isRetry()){
									// The retry request is reset, so each further attempt must ask
									// again. The connection is closed before the next one opens.
									this.commonConnection.setRetry( false);
									disconnect();
									continue; // リトライ
								}

		        				// A read error without a retry request is final even on an earlier
		        				// attempt; control falls through to the disconnect and break
		        				// below.
		        				this.commonErrorInfo.setErrorFlag( true);
				            	this.commonErrorInfo.setMessage( null);

		        			}
		        		}
		        	}
		        }

			} catch (SocketException e) {

				// A socket failure is retried; when it happens on the third attempt, the loop
				// simply ends with the error recorded.
				this.commonErrorInfo.setErrorFlag( true);
				this.commonErrorInfo.setException( e);
				this.commonErrorInfo.setMessage( null);

	        	String msg = getErrorInputStreamMessage( this.conn.getErrorStream());
	        	printErrorMessage( msg, "SocketException");

	        	disconnect();
	        	continue;  // リトライ

			} catch (Exception e) {
				// Any other exception, including an IOException from getResponseCode, is recorded
				// and not retried.
				this.commonErrorInfo.setErrorFlag( true);
				this.commonErrorInfo.setException( e);
				this.commonErrorInfo.setMessage( null);

				String msg = getErrorInputStreamMessage( this.conn.getErrorStream());
	        	printErrorMessage( msg, "Exception");
			}

			// Reached after a successful read, a read error that is not retried, or a general
			// exception; each of these closes the connection and ends the loop.
			disconnect();

			break;
		}

	}

	/**
	 * Prints the URL, the encoded parameters and the server's message between marker lines through
	 * Utility.println. It reads this.url, so it is only called after setURL has built it.
	 */
	private void printErrorMessage( String msg, String errKind){

		String outputMsg = "";

		if (msg == null){
			msg = "";
		}

		outputMsg = outputMsg + "--- error start ---";
		outputMsg = outputMsg + "\n";
		outputMsg = outputMsg + "    -----";
		outputMsg = outputMsg + "\n";
		outputMsg = outputMsg + this.url.toString();
		outputMsg = outputMsg + "\n";
		outputMsg = outputMsg + this.getParameter( true);
		outputMsg = outputMsg + "\n";
		outputMsg = outputMsg + "    -----";
		outputMsg = outputMsg + "\n";

		outputMsg = outputMsg + "-------------";
		outputMsg = outputMsg + "\n";
		outputMsg = outputMsg + msg;
		outputMsg = outputMsg + "-------------";
		outputMsg = outputMsg + "\n";

		outputMsg = outputMsg + "--- error end ---";
		outputMsg = outputMsg + "\n";

		Utility.println( outputMsg);
	}

	/*
	 * 切断
	 * HttpURLConnection.disconnect();
	 */
	private void disconnect(){

		// Each close runs separately, so a failure on one stream still lets the other stream and
		// the connection be released; exceptions are swallowed.
		try{
			if (this.inputStream != null){
				this.inputStream.close();
				this.inputStream = null;
			}
		}catch (Exception e){}

		try{
			if (this.dos != null){
				this.dos.close();
				this.dos = null;
			}
		}catch (Exception e){
		}

		if (this.conn != null){
			this.conn.disconnect();
			this.conn = null;
		}
	}

	// 強制終了
	public void calledStop(){
		// Takes effect at the next stop check in connection; setting the flag does not interrupt a
		// call that is already blocking.
		this.stopFlag = true;
	}

	/**
	 * Reads the error body as UTF-8 and puts a newline before each line, so lines 'a' and 'b' give
	 * '\na\nb'. Returns null when there is no stream, '' for an empty one, and the lines read so
	 * far if reading fails.
	 */
	private String getErrorInputStreamMessage( InputStream errorStream){

		String encoding = "UTF8";

		BufferedReader br = null;
		String errorLine = null;
		String msg = null;

		if (errorStream == null){
			return null;
		}

		try{
			br = new BufferedReader( new InputStreamReader( errorStream, encoding));
			msg = "";

		} catch (UnsupportedEncodingException e){

			return null;
		}

		try {
			while( (errorLine=br.readLine())!=null ){
				msg = msg + "\n";
				msg = msg + errorLine;
			}
		} catch (IOException e){
		}

		try{
			if (br != null){
				br.close();
				br = null;
			}
		}catch( IOException e){
		}

		return msg;
	}

}
