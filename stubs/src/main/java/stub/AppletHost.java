package stub;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Stand-in for the browser's Java plug-in, which no applet host provides on this JDK. It makes the
 * applet, gives it a stub and a context (parameters from the arguments, showDocument printed to
 * stdout), shows it in a window, calls init then start, and stop then destroy when the window
 * closes.
 *
 * java --limit-modules java.desktop -cp ... stub.AppletHost appletClass codeBaseUrl name=value...
 * (width and height, when given, size the window.)
 */
public class AppletHost implements AppletStub, AppletContext {

	private final Applet applet;
	private final URL codeBase;
	private final Hashtable parameters = new Hashtable();

	public AppletHost(Applet applet, URL codeBase, String[] nameValues) {
		this.applet = applet;
		this.codeBase = codeBase;
		for (int i = 0; i < nameValues.length; i++) {
			int eq = nameValues[i].indexOf('=');
			if (eq > 0) {
				parameters.put(nameValues[i].substring(0, eq), nameValues[i].substring(eq + 1));
			}
		}
		applet.setStub(this);
	}

	public static void main(String[] args) throws Exception {
		final Applet applet = (Applet)Class.forName(args[0]).getDeclaredConstructor().newInstance();
		String[] nameValues = new String[args.length - 2];
		System.arraycopy(args, 2, nameValues, 0, nameValues.length);
		final AppletHost host = new AppletHost(applet, new URL(args[1]), nameValues);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				host.show();
			}
		});
	}

	/**
	 * Puts the applet in a window and starts it; closing the window stops and destroys it.
	 */
	public JFrame show() {
		final JFrame frame = new JFrame(applet.getClass().getName());
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
			}
		});
		frame.getContentPane().add(applet);
		frame.setSize(size("width", 800), size("height", 600));
		applet.init();
		applet.start();
		frame.setVisible(true);
		return frame;
	}

	private int size(String name, int otherwise) {
		String value = getParameter(name);
		return value == null ? otherwise : Integer.parseInt(value);
	}

	// AppletStub

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return codeBase;
	}

	public URL getCodeBase() {
		return codeBase;
	}

	public String getParameter(String name) {
		return (String)parameters.get(name);
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
	}

	// AppletContext

	public AudioClip getAudioClip(URL url) {
		return Applet.newAudioClip(url);
	}

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration getApplets() {
		Vector applets = new Vector();
		applets.add(applet);
		return applets.elements();
	}

	public void showDocument(URL url) {
		showDocument(url, "_self");
	}

	public void showDocument(URL url, String target) {
		System.out.println("showDocument " + url + " " + target);
	}

	public void showStatus(String status) {
		System.out.println("showStatus " + status);
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator getStreamKeys() {
		return Collections.emptyIterator();
	}
}
