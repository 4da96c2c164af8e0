package com.cymetec.webmanager.parts.trap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cymetec.webmanager.StandInServerCase;
import com.cymetec.webmanager.net.DeviceCommandWriter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.DatagramSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TrapManagerTest extends StandInServerCase {

	/**
	 * Filled from the trap thread and read with timed polls, so a missing packet fails the test
	 * instead of hanging it.
	 */
	private final BlockingQueue<EICPacket> received = new LinkedBlockingQueue<EICPacket>();

	private final NotifyListener listener = new NotifyListener() {
		public void communicationNotify(EICPacket eicPacket) {
			received.add(eicPacket);
		}
	};

	/**
	 * Sends a command to a device of group 1 and expects the result 0.
	 */
	private void command(String did, String commanno) {
		DeviceCommandWriter writer = new DeviceCommandWriter(env, codeBase, setup, commonParam);
		writer.setParam("1", did, commanno, new String[0]);
		writer.runConnection();
		assertEquals("0", writer.getData().getResult());
	}

	@Test
	public void aCommandOnTheDeviceIsNotifiedAndAcknowledged() throws Exception {
		TrapManager trapManager = new TrapManager(env, codeBase, setup, commonParam);
		trapManager.startTrapThread(listener, "11");
		assertEquals(1, server.countRegistrations("11"));

		command("11", "6");

		EICPacket packet = received.poll(5, TimeUnit.SECONDS);
		assertEquals("status", packet.getCommand());
		assertEquals("11", packet.getDid());
		// The ack reaches the server after the packet reaches the listener, so it is polled for up
		// to 5 s; the server records it as the command and the did.
		for (int i = 0; i < 50 && server.getAcks().isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertEquals("status 11", server.getAcks().get(0));
		trapManager.clear();
	}

	@Test
	public void afterClearNothingReachesTheListener() throws Exception {
		TrapManager trapManager = new TrapManager(env, codeBase, setup, commonParam);
		trapManager.startTrapThread(listener, "10");
		// After clear, command 4 on device 10 must bring no packet within 500 ms.
		trapManager.clear();
		assertEquals(0, server.countRegistrations("10"));

		command("10", "4");

		assertNull(received.poll(500, TimeUnit.MILLISECONDS));
	}

	@Test
	public void noFreePortIsReportedAndNothingRegistered() throws Exception {
		int start = Integer.parseInt(env.getString("trap.client.port.start"));
		int range = Integer.parseInt(env.getString("trap.client.port.range"));
		DatagramSocket[] taken = new DatagramSocket[range];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		try {
			// Binds every port of the configured client range so none is free; for example a start
			// of 100 and a range of 3 take 100 to 102, and the message must show (100-102).
			for (int i = 0; i < range; i++) {
				taken[i] = new DatagramSocket(start + i);
			}
			// Output is captured only after the binding, so just what startTrapThread prints is
			// kept.
			System.setOut(new PrintStream(out, true));

			new TrapManager(env, codeBase, setup, commonParam).startTrapThread(listener, "10");
		} finally {
			System.setOut(console);
			for (int i = 0; i < range; i++) {
				if (taken[i] != null) {
					taken[i].close();
				}
			}
		}
		assertTrue(out.toString(), out.toString().contains("(" + start + "-" + (start + range - 1) + ")"));
		assertEquals(0, server.countRegistrations("10"));
	}

	@Test
	public void renewalsAtOnceKeepTheNotificationsComing() throws Exception {
		final TrapManager trapManager = new TrapManager(env, codeBase, setup, commonParam);
		trapManager.startTrapThread(listener, "10");
		// Five rounds of four threads call registOnceMore at once; two commands afterwards must
		// each still bring a packet for device 10.
		for (int round = 0; round < 5; round++) {
			Thread[] threads = new Thread[4];
			for (int i = 0; i < threads.length; i++) {
				threads[i] = new Thread() {
					public void run() {
						trapManager.registOnceMore();
					}
				};
				threads[i].start();
			}
			for (int i = 0; i < threads.length; i++) {
				threads[i].join();
			}
		}

		command("10", "4");
		assertEquals("10", received.poll(5, TimeUnit.SECONDS).getDid());
		command("10", "3");
		assertEquals("10", received.poll(5, TimeUnit.SECONDS).getDid());
		trapManager.clear();
	}
}
