package com.cymetec.webmanager.parts.gui.image;

import java.awt.Color;
import java.io.Serializable;

/**	A line displayed in an {@link ImageCanvas}, from a start point to an end point.
 */
public class ImageLine implements Serializable {
	private Color color = null;
	private int startX = 0;
	private int startY = 0;
	private int endX = 0;
	private int endY = 0;

	public ImageLine(Color color, int startX, int startY, int endX, int endY) {
		this.color = color;
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
	}

	public Color getColor() {
		return this.color;
	}

	public int getStartX() {
		return this.startX;
	}

	public int getStartY() {
		return this.startY;
	}

	public int getEndX() {
		return this.endX;
	}

	public int getEndY() {
		return this.endY;
	}
}
