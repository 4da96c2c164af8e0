package com.cymetec.webmanager.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cymetec.webmanager.StandInServerCase;
import com.cymetec.webmanager.data.Arrangement;
import com.cymetec.webmanager.data.CommandButtonExec;
import com.cymetec.webmanager.data.TableColumnData;
import com.cymetec.webmanager.parts.data.KeyValueData;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

import org.junit.Test;

public class LeadersTest extends StandInServerCase {

	/**
	 * A new leader loads group 1 on each call; the layout save test calls it again to see the
	 * saved state.
	 */
	private GroupAndDeviceAllListLeader loadAll() {
		GroupAndDeviceAllListLeader leader = new GroupAndDeviceAllListLeader(env, codeBase, setup, commonParam);
		leader.setParam("1");
		leader.runConnection();
		return leader;
	}

	/**
	 * Returns the first arrangement with that ID, or null, which makes a following getter call
	 * fail with a NullPointerException.
	 */
	private Arrangement find(Arrangement[] list, String id) {
		for (int i = 0; i < list.length; i++) {
			if (list[i].getID().equals(id)) {
				return list[i];
			}
		}
		return null;
	}

	@Test
	public void allListReadsEveryRecordType() {
		GroupAndDeviceAllListLeader leader = loadAll();

		assertFalse(leader.getCommonErrorInfo().isError());
		Arrangement[] list = leader.getData();
		// Six records of both kinds: group 2 reads kind 0 and device 11 kind 1.
		assertEquals(6, list.length);
		assertEquals("0", find(list, "2").getKind());
		assertEquals(420, find(list, "2").getX());
		assertEquals("1", find(list, "11").getKind());
		assertEquals(200, find(list, "11").getX());
		// Device 12 reads a Y of -1; the layout map test expects its icon off the canvas.
		assertEquals(-1, find(list, "12").getY());
		TableColumnData[] deviceDetails = leader.getDataTableColumnDataDeviceDetails();
		assertEquals(5, deviceDetails.length);
		// Column 3 of the device details is the ip column, 100 wide.
		assertEquals("ip", deviceDetails[3].getKey());
		assertEquals(100, deviceDetails[3].getWidth());
		assertEquals(3, leader.getDataTableColumnDataGroupDetails().length);
		assertEquals(2, leader.getDataTableColumnDataGroupArrange().length);
		assertEquals(3, leader.getDataTableColumnDataDeviceArrange().length);
		assertEquals("100%", leader.getDataMagnification());
		assertEquals("/img/layout_bg.png", leader.getMainGroupData().getString("background"));
		assertEquals("Annex", leader.getSubGroupKeyValueDataList()[1].getString("name"));
		assertEquals(4, leader.getDeviceKeyValueDataList().length);
		assertEquals("Printer B", leader.getDeviceKeyValueDataList()[1].getString("name"));
	}

	@Test
	public void firstStatusLoadReadsAllEightSections() {
		DeviceStatusFirstLeader leader = new DeviceStatusFirstLeader(env, codeBase, setup, commonParam);
		leader.setParam("1", "11", new String[0]);
		leader.runConnection();

		assertEquals("LP-200", leader.getDeviceInfoData().getString("model"));
		assertEquals("2", leader.getStatusData().getNo());
		assertEquals("/img/device_lp200.png", leader.getUrlStrImgErrComDevice());
		assertEquals(2, leader.getErrorIconData().getErrorIconLineData().length);
		assertEquals("Paper jam", leader.getErrorIconData().getErrorIconLineData()[0].getMessage());
		assertEquals("Cover A is open", leader.getAlertTableData().getMessage()[1]);
		assertEquals("OPEN COVER A", leader.getLcdMessageList().getMessage()[1][1]);
		// the device is online: the button offered is offline (4)
		assertEquals("4", leader.getCommandButtonData().getOperationIndex()[0]);
		assertEquals("/img/console.png", leader.getLcdMessageList().getConsoleImageData().getCGI());
		assertEquals(320, leader.getLcdMessageList().getConsoleImageData().getImageWidth());
	}

	@Test
	public void driverPathForADeviceWithAndWithoutADriver() {
		// This leader takes no common parameters; device 10 has a driver, version 1.20, for the
		// given system.
		DeviceDriverLeader leader = new DeviceDriverLeader(env, codeBase, setup);
		leader.setParam("1", "10", "Linux", "amd64", "E");
		leader.runConnection();
		assertTrue(leader.getData().checkData());
		assertEquals("1.20", leader.getData().getVersion());
		assertEquals("/drivers/lp100-linux.tar.gz", leader.getData().getDriverUrl());

		// Device 13 has no driver: that is no error, only data whose checkData is false.
		leader = new DeviceDriverLeader(env, codeBase, setup);
		leader.setParam("1", "13", "Linux", "amd64", "E");
		leader.runConnection();
		assertFalse(leader.getCommonErrorInfo().isError());
		assertFalse(leader.getData().checkData());
	}

	@Test
	public void commandChangesTheNextStatusAndAnOfferedOneOnly() {
		DeviceCommandWriter writer = new DeviceCommandWriter(env, codeBase, setup, commonParam);
		// Command 101 is not offered for device 11 and is refused with NG; command 6 is accepted,
		// and the next load shows status 0 with null, not empty, error icon lines and alert
		// messages.
		writer.setParam("1", "11", "101", new String[0]);
		writer.runConnection();
		assertEquals(CommandButtonExec.NG, writer.getData().getResult());

		writer = new DeviceCommandWriter(env, codeBase, setup, commonParam);
		writer.setParam("1", "11", "6", new String[0]);
		writer.runConnection();
		assertEquals(CommandButtonExec.OK, writer.getData().getResult());

		DeviceStatusDispLeader leader = new DeviceStatusDispLeader(env, codeBase, setup, commonParam);
		leader.setParam("1", "11", new String[0]);
		leader.runConnection();
		assertEquals("0", leader.getStatusData().getNo());
		assertNull(leader.getErrorIconData().getErrorIconLineData());
		assertNull(leader.getAlertTableData().getMessage());
	}

	@Test
	public void layoutSaveChangesTheNextLoad() {
		Arrangement moved = new Arrangement();
		moved.setGroupAndDeviceData("1,12,100,300");
		TableColumnData column = new TableColumnData();
		column.setData("name", 0, 200);
		GroupAndDeviceListWriter writer = new GroupAndDeviceListWriter(env, codeBase, setup, commonParam);
		// Only one device arrange column is written, so the next load has 1 in place of 3, width
		// 200, while the 5 device detail columns stay as they were.
		writer.setParam("1", new Arrangement[] { moved }, null, null, null, new TableColumnData[] { column }, "100%");
		writer.runConnection();
		assertEquals("0", writer.getData());

		GroupAndDeviceAllListLeader leader = loadAll();
		assertEquals(100, find(leader.getData(), "12").getX());
		assertEquals(300, find(leader.getData(), "12").getY());
		assertEquals(1, leader.getDataTableColumnDataDeviceArrange().length);
		assertEquals(200, leader.getDataTableColumnDataDeviceArrange()[0].getWidth());
		assertEquals(5, leader.getDataTableColumnDataDeviceDetails().length);
	}

	@Test
	public void aRequestThatFailsOnceAndThenGoesThroughIsNoError() throws Exception {
		// A raw loopback socket takes the place of the HTTP server for this test.
		final ServerSocket serverSocket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		Thread answering = new Thread() {
			public void run() {
				try {
					// the first two connections are reset once the request is in, the next answered
					for (int i = 0; i < 3; i++) {
						Socket socket = serverSocket.accept();
						InputStream in = socket.getInputStream();
						String request = "";
						// Reads one char at a time and stops as soon as the request ends in the
						// encoded pid, ja/08 sent as ja%2F08, whether that ends the URL of the
						// request line or the body.
						while (!request.endsWith("pid=ja%2F08")) {
							request += (char)in.read();
						}
						if (i < 2) {
							// A linger of 0 makes close send a reset instead of a normal end, so
							// the client sees the connection fail after its request is sent.
							socket.setSoLinger(true, 0);
						} else {
							socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\nok".getBytes());
						}
						socket.close();
					}
				} catch (Exception e) {
				}
			}
		};
		answering.start();
		HttpURLConnectionRunnable runnable = new HttpURLConnectionRunnable(
			new URL("http://127.0.0.1:" + serverSocket.getLocalPort() + "/"), setup);
		runnable.setFile("/webmanager/wm.cgi");
		KeyValueData keyValueData = new KeyValueData();
		keyValueData.putString("pid", "ja/08");
		runnable.setKeyValue(keyValueData);

		// run is called on this thread; no error at the end means the runnable sent the request
		// again after each of the two resets.
		runnable.run();
		// The join is bounded to 5 s so a stuck accept cannot hang the test; closing the socket
		// afterwards ends a thread still waiting in accept.
		answering.join(5000);
		serverSocket.close();

		assertFalse(runnable.getCommonErrorInfo().isError());
	}

	@Test
	public void unknownDeviceIsReportedWithTheServersMessage() {
		DeviceStatusDispLeader leader = new DeviceStatusDispLeader(env, codeBase, setup, commonParam);
		leader.setParam("1", "99", new String[0]);
		leader.runConnection();

		assertTrue(leader.isError());
		assertTrue(leader.getCommonErrorInfo().isError());
		// The error message begins with the server's own text, wm-error, with the reason on the
		// next line.
		assertTrue(leader.getErrorMessage(), leader.getErrorMessage().startsWith("wm-error\nunknown did 99"));
	}

	@Test
	public void connectionFlagOffReadsTheTestDataFile() {
		DeviceStatusLeader leader = new DeviceStatusLeader(env, codeBase, setup, commonParam);
		leader.setParam("1", "10", new String[0]);
		// With the connection flag off the leader reads the test data file instead, which gives
		// status 4 for device 10.
		leader.setConnectionFlag(false);
		leader.runConnection();

		assertFalse(leader.getCommonErrorInfo().isError());
		assertEquals("4", leader.getData().getNo());
	}
}
