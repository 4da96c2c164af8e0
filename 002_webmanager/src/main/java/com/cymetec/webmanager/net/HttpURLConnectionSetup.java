/*
 * Holds the request method for HttpURLConnectionRunnable; the no-argument constructor uses POST,
 * and the other stores whatever string it is given, null included.
 */
package com.cymetec.webmanager.net;

public class HttpURLConnectionSetup {

	public static final String METHOD_GET		= "GET";
	public static final String METHOD_POST		= "POST";

	private String method = null; // POST,GET

	public HttpURLConnectionSetup(){

		setRequestMethod( METHOD_POST);
	}

	public HttpURLConnectionSetup( String method){
		this();

		setRequestMethod( method);
	}

	public String getRequestMethod() {
		return method;
	}

	public void setRequestMethod( String method) {
		this.method = method;
	}

}
