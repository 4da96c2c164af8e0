package com.cymetec.webmanager.parts.trap;

import com.cymetec.webmanager.net.CommonConnection;
import com.cymetec.webmanager.net.HttpURLConnectionSetup;
import com.cymetec.webmanager.parts.data.CommonErrorInfo;
import com.cymetec.webmanager.parts.data.KeyValueData;
import com.cymetec.webmanager.parts.util.Utility;

import java.net.URL;
import java.util.ResourceBundle;

/**
 * Registers this applet's client port for a device with the server, so that the server sends the
 * device's notifications there, and ends the registration. The answer fills RegistInfo.
 */
public class EICRegister extends CommonConnection {

	/** 登録状態 */
	private boolean regist = false;

	/** サーバー情報 */
	private RegistInfo registInfo = null;

	/** 機器認識ID */
	private String did = null;

	/** クライアントポート */
	private int clientPort = -1;

	/** タイムアウト加算値(秒) */
	private String addition = null;

	/** 登録:regist 解除:clear */
	private String mode = null;

	public EICRegister(final ResourceBundle envResources, final URL codeBaeURL,
				final HttpURLConnectionSetup httpURLConnectionSetup, final KeyValueData commonParam) {
		super(envResources, codeBaeURL, httpURLConnectionSetup, commonParam);
	}

	/**
	 * @param deviceId 機器ID
	 * @param port クライアントポート
	 * @param additionValue タイムアウト加算値
	 */
	public void setParam(final String deviceId, final int port, final String additionValue) {
		did = deviceId;
		clientPort = port;
		addition = additionValue;
	}

	/**
	 * Registers, or renews the registration. isRegist tells whether the server took it.
	 */
	public void regist() {
		mode = "regist";
		registInfo = null;
		commonErrorInfo = new CommonErrorInfo();
		runConnection();
		regist = !commonErrorInfo.isError() && registInfo != null;
	}

	/**
	 * Ends the registration at the server.
	 */
	public void clear() {
		regist = false;
		mode = "clear";
		commonErrorInfo = new CommonErrorInfo();
		runConnection();
	}

	public boolean isRegist() {
		return regist;
	}

	public RegistInfo getRegistInfo() {
		return registInfo;
	}

	/**
	 * The list is emptied first, so that each request sends its own values once.
	 */
	protected void setParam() {
		keyValueList.clear();

		keyValueList.putString(getEnvString("ewps.param.pid.value"), getEnvString("ewps.param.trap.regist.pid"));
		keyValueList.putString("did", did);
		keyValueList.putString("port", Integer.toString(clientPort));
		keyValueList.putString("addition", addition);
		keyValueList.putString("mode", mode);
	}

	/**
	 * Reads serverip=, size= and timeout= lines.
	 */
	public void readData() {
		super.openBufferedReader();

		KeyValueData keyValueData = new KeyValueData();
		String line = "";
		while ((line = super.readLine()) != null) {
			keyValueData.setData(line, ",", "=");
		}
		super.closeBufferedReader();

		if (keyValueData.getString("serverip") != null) {
			registInfo = new RegistInfo();
			registInfo.setServerIp(keyValueData.getString("serverip"));
			registInfo.setDivideMessageSize(Utility.toIntegerCount(keyValueData.getString("size"), 1024));
			registInfo.setTimeout(Utility.toIntegerCount(keyValueData.getString("timeout"), 0));
		}
	}
}
