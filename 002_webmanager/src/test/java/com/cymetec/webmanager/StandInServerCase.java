package com.cymetec.webmanager;

import com.cymetec.webmanager.net.HttpURLConnectionSetup;
import com.cymetec.webmanager.parts.data.KeyValueData;

import java.io.File;
import java.net.URL;
import java.util.ResourceBundle;

import org.junit.After;
import org.junit.Before;

import stub.DeviceManagementServer;

/**
 * Starts the stand-in server with the data file of stubs/ on a free loopback port for each test,
 * and gives the settings that the applets hand to their leaders.
 */
public abstract class StandInServerCase {

	protected DeviceManagementServer server;
	protected int port;
	protected URL codeBase;
	protected ResourceBundle env;
	protected KeyValueData commonParam;
	protected HttpURLConnectionSetup setup;

	@Before
	public void startServer() throws Exception {
		server = new DeviceManagementServer(new File("../stubs/devices.txt"), new File("../stubs/www"));
		port = server.start(0);
		codeBase = new URL("http://127.0.0.1:" + port + "/webmanager/");
		env = ResourceBundle.getBundle("webmanagerenv");
		commonParam = new KeyValueData();
		commonParam.putString("lang", "en");
		setup = new HttpURLConnectionSetup(env.getString("method.value"));
	}

	@After
	public void stopServer() {
		server.stop();
	}
}
