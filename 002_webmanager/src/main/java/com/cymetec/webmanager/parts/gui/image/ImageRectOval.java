/*
 * Holds a shape's color, bounding box and two mode flags. They are set only in the constructor and
 * handed back unchanged by the getters, since there are no setters.
 */
package com.cymetec.webmanager.parts.gui.image;

import java.awt.Color;
import java.io.Serializable;

/**	A rectangle or an oval displayed in an {@link ImageCanvas}.
 *	flagRectOval: 0 = rectangle, 1 = oval; flagDrawFill: 0 = outline, 1 = filled.
 */
public class ImageRectOval implements Serializable {
	private Color color = null;
	private int x = 0;
	private int y = 0;
	private int width = 0;
	private int height = 0;
	/**
	 * Both flags are stored as given, with no check that they are 0 or 1. Width and height are not
	 * checked either.
	 */
	private int flagRectOval = 0;
	private int flagDrawFill = 0;

	public ImageRectOval(Color color, int x, int y, int width, int height,
		int flagRectOval, int flagDrawFill) {
		this.color = color;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.flagRectOval = flagRectOval;
		this.flagDrawFill = flagDrawFill;
	}

	public Color getColor() {
		return this.color;
	}

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

	public int getFlagRectOval() {
		return this.flagRectOval;
	}

	public int getFlagDrawFill() {
		return this.flagDrawFill;
	}
}
