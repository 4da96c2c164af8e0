package com.cymetec.webmanager.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cymetec.webmanager.AppletCase;
import com.cymetec.webmanager.data.Arrangement;
import com.cymetec.webmanager.data.DataObject;
import com.cymetec.webmanager.net.DeviceCommandWriter;
import com.cymetec.webmanager.net.GroupAndDeviceAllListLeader;
import com.cymetec.webmanager.panel.GroupLayoutMapPanel;
import com.cymetec.webmanager.parts.gui.image.ImageIcon;

import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class LayoutMapAppletTest extends AppletCase {

	private GroupLayoutMapPanel panel;

	/**
	 * Takes the first component of the content pane as the panel, so each applet must put its
	 * GroupLayoutMapPanel there; then polls for up to 10 s (100 rounds of 100 ms) until the canvas
	 * holds icons.
	 */
	private void start(JApplet layoutMapApplet, String[] parameters) throws Exception {
		startApplet(layoutMapApplet, parameters);
		panel = (GroupLayoutMapPanel)layoutMapApplet.getContentPane().getComponent(0);
		// the map is built in one event, so a count read on the event thread is 0 or all
		final int[] count = new int[1];
		for (int i = 0; i < 100 && count[0] == 0; i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					count[0] = panel.imageCanvas.getComponentCount();
				}
			});
		}
	}

	/**
	 * Matches the did or the gid of the icon's DataObject, taking the first match in vector order,
	 * or null when no icon has that id.
	 */
	private ImageIcon icon(String id) {
		Vector icons = panel.imageIconVector;
		for (int i = 0; i < icons.size(); i++) {
			DataObject dataObject = (DataObject)((ImageIcon)icons.get(i)).getUserObject();
			if (id.equals(dataObject.getValue("did")) || id.equals(dataObject.getValue("gid"))) {
				return (ImageIcon)icons.get(i);
			}
		}
		return null;
	}

	/**
	 * Each event has no modifiers, a click count of 1 and no popup, and is dispatched on the event
	 * thread.
	 */
	private static void mouse(final ImageIcon icon, final int id, final long when, final int x, final int y) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				icon.dispatchEvent(new MouseEvent(icon, id, when, 0, x, y, 1, false));
			}
		});
	}

	/**
	 * All four events carry a click count of 1, so only their times, the presses 100 ms apart,
	 * make the pair a double click.
	 */
	private static void doubleClick(ImageIcon icon) throws Exception {
		long now = System.currentTimeMillis();
		mouse(icon, MouseEvent.MOUSE_PRESSED, now, 10, 10);
		mouse(icon, MouseEvent.MOUSE_RELEASED, now + 10, 10, 10);
		mouse(icon, MouseEvent.MOUSE_PRESSED, now + 100, 10, 10);
		mouse(icon, MouseEvent.MOUSE_RELEASED, now + 110, 10, 10);
	}

	@Test
	public void viewPlacesTheIconsAndJumpsToTheDevicePage() throws Exception {
		start(new GroupLayoutMapApplet(), new String[] { "gid=1", "reloadtimelayout=600", "lang=en" });

		assertEquals(60, icon("10").getX());
		assertEquals(80, icon("10").getY());
		assertEquals(420, icon("2").getX());
		// Device 12 has a Y of -1 in the data, and its icon is expected to stay off the canvas.
		assertNull(icon("12").getParent());

		doubleClick(icon("10"));

		assertEquals(1, shown.size());
		assertEquals("http://127.0.0.1:" + port + "/webmanager/wm.cgi?pid=ja/22&gid=1&did=10&lang=en _self", shown.get(0));
	}

	@Test
	public void viewJumpsOnMacOsWithoutTheIeParameter() throws Exception {
		start(new GroupLayoutMapApplet(), new String[] { "gid=1", "reloadtimelayout=600", "lang=en" });
		// os.name is set back in finally so a failed click does not leave later tests reading Mac
		// OS X.
		String osName = System.getProperty("os.name");
		System.setProperty("os.name", "Mac OS X");
		try {
			doubleClick(icon("10"));
		} finally {
			System.setProperty("os.name", osName);
		}

		assertEquals(1, shown.size());
	}

	@Test
	public void startAgainAfterStopLeavesTheScreenEmpty() throws Exception {
		start(new GroupLayoutMapApplet(), new String[] { "gid=1", "reloadtimelayout=600", "lang=en" });

		assertEquals(0, stopAndStartAgain());
	}

	@Test
	public void viewReloadsTheStatusesInPlace() throws Exception {
		// A reload time of 1 makes the panel reload while the test polls below.
		start(new GroupLayoutMapApplet(), new String[] { "gid=1", "reloadtimelayout=1", "lang=en" });
		ImageIcon icon = icon("11");
		assertEquals("Error", ((DataObject)icon.getUserObject()).getValue("status"));

		DeviceCommandWriter writer = new DeviceCommandWriter(env, codeBase, setup, commonParam);
		writer.setParam("1", "11", "6", new String[0]);
		writer.runConnection();

		for (int i = 0; i < 30 && !"Normal".equals(((DataObject)icon.getUserObject()).getValue("status")); i++) {
			Thread.sleep(100);
		}
		assertEquals("Normal", ((DataObject)icon.getUserObject()).getValue("status"));
		// The same icon object stays in the vector at X 200, so the reload changed its data in
		// place.
		assertEquals(icon, icon("11"));
		assertEquals(200, icon.getX());
	}

	@Test
	public void editMovesAnIconAndSavesIt() throws Exception {
		start(new GroupLayoutMapEditApplet(), new String[] { "gid=1", "lang=en" });
		ImageIcon icon = icon("10");

		long now = System.currentTimeMillis();
		// Dragging from (10,10) to (60,30) moves the icon by 50 and 20: X goes from 60 to 110 and
		// Y from 80 to 100, the values looked for after the save.
		mouse(icon, MouseEvent.MOUSE_PRESSED, now, 10, 10);
		mouse(icon, MouseEvent.MOUSE_DRAGGED, now + 50, 60, 30);
		mouse(icon, MouseEvent.MOUSE_RELEASED, now + 100, 60, 30);
		assertEquals(110, icon.getX());

		// invokeLater, not invokeAndWait: Save opens a modal dialog, which would hold the event
		// thread call, and the test thread with it, until the dialog closes.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button(frame, "Save").doClick();
			}
		});
		for (int i = 0; i < 50 && dialogs().isEmpty(); i++) {
			Thread.sleep(100);
		}
		final JDialog dialog = (JDialog)dialogs().get(0);
		assertTrue(texts(dialog).contains("Save this layout?"));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				button(dialog, "Yes").doClick();
			}
		});

		// The save may finish after the dialog closes, so the server's list is read again with a
		// new leader for up to 50 rounds.
		for (int i = 0; i < 50; i++) {
			GroupAndDeviceAllListLeader leader = new GroupAndDeviceAllListLeader(env, codeBase, setup, commonParam);
			leader.setParam("1");
			leader.runConnection();
			Arrangement[] list = leader.getData();
			for (int j = 0; j < list.length; j++) {
				if (list[j].getID().equals("10") && list[j].getX() == 110 && list[j].getY() == 100) {
					return;
				}
			}
			Thread.sleep(100);
		}
		fail("the new position was not saved");
	}

	@Test
	public void driverOpensTheDistributionOnlyForADeviceWithADriver() throws Exception {
		start(new DriverLayoutMapApplet(), new String[] { "gid=1", "publicdriver=0", "lang=en" });
		// device 11 is not public
		assertNull(icon("11").getParent());
		// The image mask of device 13 comes after the map is built, so it is polled for up to 5 s.
		for (int i = 0; i < 50 && icon("13").getImageMask() == null; i++) {
			Thread.sleep(100);
		}
		assertNotNull(icon("13").getImageMask());
		assertTrue(((DataObject)icon("10").getUserObject()).isUrlJumpFlag());

		// openDistribute shows only as a line on System.out, so output is captured and restored in
		// finally.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			doubleClick(icon("13"));
			doubleClick(icon("10"));
		} finally {
			System.setOut(console);
		}

		assertTrue(out.toString(), out.toString().contains("JSObject.call openDistribute(10)"));
		assertFalse(out.toString(), out.toString().contains("openDistribute(13)"));
		assertTrue(shown.isEmpty());
	}
}
