package netscape.javascript;

import java.applet.Applet;

/**
 * Stand-in for the browser's Java plug-in bridge to the page's JavaScript (no browser hosts the
 * applets here). Only what the applets call: getWindow and call, which prints the function and its
 * arguments to stdout instead of running the page's script.
 */
public class JSObject {

	private Applet applet = null;

	private JSObject(Applet applet) {
		this.applet = applet;
	}

	public static JSObject getWindow(Applet applet) {
		return new JSObject(applet);
	}

	public Object call(String function, Object[] args) {
		StringBuffer line = new StringBuffer("JSObject.call " + function + "(");
		for (int i = 0; args != null && i < args.length; i++) {
			if (i > 0) {
				line.append(", ");
			}
			line.append(args[i]);
		}
		line.append(")");
		System.out.println(line);
		return null;
	}
}
