/*
 * Tests extend this class. They call startApplet to show an applet in an AppletHost window, then
 * read that window through texts, waitForText, dialogs and button. stopApplet runs after each test
 * and closes what startApplet opened. Most Swing access goes through invokeAndWait, so the caller
 * waits until the event thread has finished.
 */
package com.cymetec.webmanager;

import static org.junit.Assert.fail;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.URL;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;

import stub.AppletHost;

/**
 * Starts an applet in the stand-in host against the stand-in server, as a page would, and reads
 * what its window shows.
 */
public abstract class AppletCase extends StandInServerCase {

	protected Applet applet;
	protected JFrame frame;
	/** "url target" of each showDocument */
	protected final Vector shown = new Vector();

	protected void startApplet(Applet applet, String[] parameters) throws Exception {
		this.applet = applet;
		// Each showDocument request is recorded in shown, so a test can check which page the
		// applet asked for and which target it named.
		final AppletHost host = new AppletHost(applet, codeBase, parameters) {
			public void showDocument(URL url, String target) {
				shown.add(url + " " + target);
			}
		};
		// invokeAndWait blocks until host.show() has returned, so frame is set by the time
		// startApplet returns.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame = host.show();
			}
		});
	}

	/**
	 * Runs after every test. It relies on applet and frame set by startApplet. Open dialogs are
	 * disposed first, then the applet is stopped and destroyed and its frame closed.
	 */
	@After
	public void stopApplet() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++) {
					if (windows[i] instanceof JDialog) {
						windows[i].dispose();
					}
				}
				applet.stop();
				applet.destroy();
				frame.dispose();
			}
		});
	}

	/**
	 * Stops the applet and starts it again with no init between, and gives what its content pane
	 * then holds.
	 */
	protected int stopAndStartAgain() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				applet.stop();
				applet.start();
			}
		});
		// The count is read after invokeAndWait returns, so stop and start have both finished.
		return ((JApplet)applet).getContentPane().getComponentCount();
	}

	/**
	 * Every text that the labels, text areas and buttons below the container show.
	 */
	protected static String texts(final Container container) throws Exception {
		final StringBuffer texts = new StringBuffer();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				collect(container, texts);
			}
		});
		return texts.toString();
	}

	private static void collect(Container container, StringBuffer texts) {
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++) {
			// The continue comes before the recursion, so a hidden component's children are
			// skipped as well.
			if (!components[i].isVisible()) {
				continue;
			}
			if (components[i] instanceof JLabel) {
				texts.append(((JLabel)components[i]).getText()).append('\n');
			} else if (components[i] instanceof JTextComponent) {
				texts.append(((JTextComponent)components[i]).getText()).append('\n');
			} else if (components[i] instanceof AbstractButton) {
				texts.append(((AbstractButton)components[i]).getText()).append('\n');
			}
			// Labels and buttons are Containers too, so their children are searched after their
			// own text.
			if (components[i] instanceof Container) {
				collect((Container)components[i], texts);
			}
		}
	}

	protected void waitForText(String text) throws Exception {
		// Up to 100 tries 100 ms apart, about ten seconds. After that the test fails with
		// everything shown at that moment.
		for (int i = 0; i < 100; i++) {
			if (texts(frame).contains(text)) {
				return;
			}
			Thread.sleep(100);
		}
		fail("not shown: " + text + " in\n" + texts(frame));
	}

	/**
	 * The dialogs showing now.
	 */
	protected static Vector dialogs() throws Exception {
		final Vector dialogs = new Vector();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++) {
					if (windows[i] instanceof JDialog && windows[i].isShowing()) {
						dialogs.add(windows[i]);
					}
				}
			}
		});
		return dialogs;
	}

	/**
	 * The buttons of the window with the text.
	 */
	protected static AbstractButton button(Container container, String text) {
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++) {
			// Depth-first in component order, and the text must match exactly. The first match is
			// returned, or null when none is found.
			if (components[i] instanceof AbstractButton && text.equals(((AbstractButton)components[i]).getText())) {
				return (AbstractButton)components[i];
			}
			if (components[i] instanceof Container) {
				AbstractButton found = button((Container)components[i], text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
