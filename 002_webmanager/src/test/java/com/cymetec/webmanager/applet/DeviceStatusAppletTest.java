/*
 * Runs the device status applet through AppletCase against the inherited server and checks what
 * reaches the screen: status and LCD lines, the change after a command button, an empty screen
 * after stop and start, and one dialog only when the server is down.
 */
package com.cymetec.webmanager.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cymetec.webmanager.AppletCase;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DeviceStatusAppletTest extends AppletCase {

	/**
	 * Group 1 is fixed; reloadTime goes into reloadtimestatus, so 600 keeps reloads out of a test
	 * while 1 makes them run during it.
	 */
	private void start(String did, String reloadTime) throws Exception {
		startApplet(new DeviceStatusApplet(), new String[] { "gid=1", "did=" + did, "reloadtimestatus=" + reloadTime, "lang=en" });
	}

	@Test
	public void showsTheStatusAndLcdLinesOfTheDevice() throws Exception {
		start("11", "600");

		waitForText("Error");
		String texts = texts(frame);
		assertTrue(texts, texts.contains("PAPER JAM\nOPEN COVER A"));
		assertTrue(texts, texts.contains("Paper jam in tray 1"));
	}

	@Test
	public void aCommandButtonChangesTheDeviceAndTheScreenAtOnce() throws Exception {
		start("11", "600");
		waitForText("Error release");

		// The click runs on the event thread, as Swing requires.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				button(frame, "Error release").doClick();
			}
		});

		waitForText("Normal");
		assertFalse(texts(frame).contains("Paper jam in tray 1"));
	}

	@Test
	public void startAgainAfterStopLeavesTheScreenEmpty() throws Exception {
		start("11", "600");
		waitForText("Error");

		assertEquals(0, stopAndStartAgain());
	}

	@Test
	public void aServerThatDoesNotAnswerIsShownOnce() throws Exception {
		server.stop();
		start("10", "1");

		// The server was stopped before the start, so every load fails; the first dialog is
		// awaited for at most 50 rounds of 100 ms.
		for (int i = 0; i < 50 && dialogs().isEmpty(); i++) {
			Thread.sleep(100);
		}
		Vector dialogs = dialogs();
		assertEquals(1, dialogs.size());
		assertTrue(texts((JDialog)dialogs.get(0)).contains("The server could not be reached."));
		((JDialog)dialogs.get(0)).dispose();

		// three more reloads fail
		Thread.sleep(3500);
		assertTrue(dialogs().isEmpty());
	}
}
