package com.cymetec.webmanager.parts.gui.image;

import com.cymetec.webmanager.parts.event.DoLayoutEvent;
import com.cymetec.webmanager.parts.event.DoLayoutListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JPanel;

/**	This class is a canvas for displaying a background image, lines,
 *	rectangles and ovals.
 */
public class ImageCanvas extends JPanel implements Serializable{
	/**	Image to be displayed in the background.
	 *	@see #setBackImage(Image)
	 */
	private Image img = null;
	/**	All rectangles and ovals to display in this canvas.
	 *	@see #addImageRectOval(ImageRectOval)
	 *	@see #removeImageRectOval(ImageRectOval)
	 */
	private Vector imageRectOvalList = null;
	/**	Vector for holding all doLayout listeners of this canvas.
	 *	@see #addDoLayoutListener(DoLayoutListener)
	 *	@see #removeDoLayoutListener(DoLayoutListener)
	 */
	private Vector listenersDoLayout = null;
	/**	Vector holding all lines of this image canvas.
	 *	@see #setImageLineVector(Vector)
	 */
	private Vector lineVector = null;
	/**	Rectangle or oval displayed in front of the other ones
	 *	while dragging.
	 *	@see ImageRectOval
	 *	@see #setImageRectOvalDrag(ImageRectOval)
	 *	@see #getImageRectOvalDrag()
	 */
	private ImageRectOval imageRectOvalDrag = null;
	/**	Contains the height enlargement in case of content scaling
	 *	within the canvas.
	 *	A height of 1.0 corresponds to a height(height of {@link #img}), i.e.
	 *	all content of the image can be displayed completely.
	 *	@see #setMagnification(double, double) 
	 */
	private double heightMagnificationDouble = 1.0d;
	/**	Contains the width enlargement in case of content scaling
	 *	within the canvas.
	 *	A width of 1.0 corresponds to a width(width of {@link #img}), i.e.
	 *	all content of the image can be displayed completely.
	 *	@see #setMagnification(double, double)
	 */
	private double widthMagnificationDouble = 1.0d;
	
	/**	Empty constructor.
	 *	Sets the layout manager and the background color.
	 *	Also this canvas is not transparent and the height and width
	 *	magnifications are set to one.
	 */
	public ImageCanvas() {
		// This layout manager only sizes children and never moves them, so a location set with
		// setLocation (as the icon drag does) survives every layout pass.
		super.setLayout(
			new LayoutManager() {
				public void addLayoutComponent(String name,
					Component component)
				{
				}
				public void removeLayoutComponent(Component component) {
				}
				public Dimension preferredLayoutSize(Container target) {
					// A preferred size set through setPreferredSize takes precedence over this, so
					// the canvas size comes from setBackImage and setMagnification.
					return (new Dimension(0, 0));
				}
				public Dimension minimumLayoutSize(Container target) {
					return (new Dimension(0, 0));
				}

				public void layoutContainer(Container target) {
					int numberOfComponents = target.getComponentCount();
					for (int i = 0; i < numberOfComponents; i++) {
						Component comp = target.getComponent(i);
						Dimension sz = comp.getPreferredSize();
						// Children get their preferred size. Their location is left untouched.
						comp.setSize(sz);
					}
				}
			}
		);
		super.setBackground(Color.white);
		super.setOpaque(true);
		this.heightMagnificationDouble = 1.0;
		this.widthMagnificationDouble = 1.0;
		this.imageRectOvalList = null;
		this.imageRectOvalDrag = null;
		this.lineVector = null;
		// Created eagerly, so adding or removing a listener never meets null. The shape and line
		// vectors stay null until something is added.
		this.listenersDoLayout = new Vector();
	}

	/**	Adds a new {@link DoLayoutListener}.
	 *	@param doLayoutListener The new Listener.
	 */
	public void addDoLayoutListener(DoLayoutListener doLayoutListener) {
		this.listenersDoLayout.add(doLayoutListener);
	}

	/**	Removes a {@link DoLayoutListener}.
	 *	@param doLayoutListener The removed Listener.
	 */
	public void removeDoLayoutListener(DoLayoutListener doLayoutListener) {
		this.listenersDoLayout.remove(doLayoutListener);
	}

	/** Fires a DoLayoutEvent to all registered listeners.
	 */
	protected void processDoLayoutEvent() {
		for (int i = 0; i < this.listenersDoLayout.size(); i++) {
			DoLayoutListener doLayoutListener =
				(DoLayoutListener)this.listenersDoLayout.get(i);
			DoLayoutEvent doLayoutEvent = new DoLayoutEvent(this);
			doLayoutListener.calledDoLayout(doLayoutEvent);
		}
	}

	/**	Basically performs the same as JCompnents doLayout() Method but after finishing it fires a
	 *	DoLayoutEvent.
	 *	@see javax.swing.JComponent
	 *	@see #doLayout()
	 */
	public void doLayout() {
		super.doLayout();
		// Listeners are notified after layout, so they see children already sized.
		processDoLayoutEvent();
	}

	/**	Sets the rectangle or oval displayed while dragging.
	 *	@param imageRectOvalDrag		Rectangle or oval being dragged.
	 */
	public void setImageRectOvalDrag(ImageRectOval imageRectOvalDrag) {
		this.imageRectOvalDrag = imageRectOvalDrag;
	}

	/**	Get the rectangle or oval set by {@link #setImageRectOvalDrag(ImageRectOval)}.
	 *
	 */
	public ImageRectOval getImageRectOvalDrag() {
		return this.imageRectOvalDrag;
	}

	/**	Adds an {@link ImageRectOval} to be displayed in this canvas. This method allows to
	 *	display more than one rectangle or oval in a canvas.
	 *	@param imageRectOval the ImageRectOval added.
	 */
	public void addImageRectOval(ImageRectOval imageRectOval) {
		if (this.imageRectOvalList == null) {
			this.imageRectOvalList = new Vector();
		}
		this.imageRectOvalList.add(imageRectOval);
	}

	/**	Removes a {@link ImageRectOval} being displayed in this canvas.
	 *	@param imageRectOval the ImageRectOval removed.
	 */
	public void removeImageRectOval(ImageRectOval imageRectOval) {
		if (this.imageRectOvalList == null) {
			return;
		}
		this.imageRectOvalList.remove(imageRectOval);
		// An emptied list goes back to null. removeAllImageRectOval instead leaves an empty
		// vector, so getImageRectOvalVector can return either null or an empty vector.
		if ((this.imageRectOvalList != null)
			&& (this.imageRectOvalList.size() <= 0)
		) {
			this.imageRectOvalList = null;
		}
	}

	/**	Sets {@link ImageRectOval}s to display
	 *	within this canvas. This method removes all rectangles and ovals
	 *	being currently displayed unless the given vector is null.
	 *	@param imageRectOvalVector Vector containing all ImageRectOvals to display.
	 */
	public void setImageRectOvalVector(Vector imageRectOvalVector) {
		// A null argument leaves the current shapes in place. An empty vector removes them all.
		if (imageRectOvalVector == null) {
			return;
		}
		if (this.imageRectOvalList != null) {
			this.imageRectOvalList.clear();
		}
		// Elements are copied into the canvas's own list. The given vector itself is not kept.
		for (int i = 0; i < imageRectOvalVector.size(); i++) {
			ImageRectOval imageRectOval =
				(ImageRectOval)imageRectOvalVector.elementAt(i);
			this.addImageRectOval(imageRectOval);
		}
	}

	/**	Returns the vector holding {@link ImageRectOval}s
	 *	to display in this canvas.
	 *	@return	a vector of {@link ImageRectOval}s to display
	 *	within this canvas.
	 *	@see 	#setImageRectOvalVector(Vector)
	 */
	public Vector getImageRectOvalVector() {
		// Returns the internal vector itself, or null when nothing was added.
		return this.imageRectOvalList;
	}

	/**	Remove all {@link ImageRectOval}s being currently displayed in this canvas.
	 *	@see #setImageRectOvalVector(Vector)
	 */
	public void removeAllImageRectOval() {
		if (this.imageRectOvalList == null) {
			return;
		}
		this.imageRectOvalList.clear();
	}

	/**	Sets the image to be displayed in the background.
	 *	@param image The image in the background.
	 */
	public void setBackImage(Image image) {
		this.img = image;
		// The image must not be null. While it is still loading, getWidth and getHeight return -1.
		// The preferred size is the unscaled image size until setMagnification is called.
		this.setPreferredSize(
			new Dimension(
				this.img.getWidth(this),
				this.img.getHeight(this)
			)
		);
	}

	/**	Returns the original width in pixels 
	 *	of the image in the background of this canvas.
	 *	Note: Dependent from the magnification the returned
	 *	value differs from the displayed width.
	 *	@return The original width of the image.
	 */
	public int getOriginalEditWidth() {
		// Throws NullPointerException when no image is set, unlike getBackImageWidth. ImageIcon
		// uses this as the drag bound in unscaled coordinates.
		return this.img.getWidth(this);
	}

	/**	Returns the original height in pixels 
	 *	of the image in the background of this canvas.
	 *	Note: Dependent from the magnification the returned
	 *	value differs from the displayed height.
	 *	@return The original height of the image.
	 */
	public int getOriginalEditHeight() {
		return this.img.getHeight(this);
	}

	/**	Returns the width in pixels 
	 *	of the image in the background of this canvas,
	 *	or 0 if no image is set.
	 *	@return The width of the image.
	 */
	public int getBackImageWidth() {
		if (this.img == null) {
			return 0;
		} else {
			return this.img.getWidth(this);
		}
	}

	/**	Returns the height in pixels 
	 *	of the image in the background of this canvas,
	 *	or 0 if no image is set.
	 *	@return The height of the image.
	 */
	public int getBackImageHeight() {
		if (this.img == null) {
			return 0;
		} else {
			return this.img.getHeight(this);
		}
	}

	/**	Sets magnifications.
	 *	@param widthMagnificationDouble Magnification of width.
	 *	@param heightMagnificationDouble Magnification of height.
	 */
	public void setMagnification(
		double widthMagnificationDouble,
		double heightMagnificationDouble
	) {
		this.widthMagnificationDouble = widthMagnificationDouble;
		this.heightMagnificationDouble = heightMagnificationDouble;
		// The cast truncates. Example: a 200x100 image at 1.5 and 0.5 gives a preferred size of
		// 300x50. With no image the size becomes 0x0, but the factors are still stored.
		int backImageWidth =
			(int)(this.getBackImageWidth() * widthMagnificationDouble);
		int backImageHeight =
			(int)(this.getBackImageHeight() * heightMagnificationDouble);
		this.setPreferredSize(
			new Dimension(
				backImageWidth,
				backImageHeight
			)
		);
		// Revalidating leads to doLayout, which fires a DoLayoutEvent.
		this.revalidate();
	}
	/**	Sets the lines to display in this canvas.
	 *	Replaces previously set lines.
	 *	@param imageLineVector Vector of lines to display.
	 *	@see ImageLine 
	 */
	public void setImageLineVector(Vector imageLineVector) {
		// The caller's vector is kept by reference, so later changes through either side affect
		// both.
		this.lineVector = imageLineVector;
	}

	/**	Returns all lines in this canvas.
	 *	@return Vector of lines.
	 *	@see	#setImageLineVector(Vector)
	 */
	public Vector getImageLineVector() {
		return this.lineVector;
	}

	/**	Adds a line to the lines in this canvas.
	 *	@param imageLine the line to add.
	 */
	public void addImageLine(ImageLine imageLine) {
		if (this.lineVector == null) {
			this.lineVector = new Vector();
		}
		this.lineVector.add(imageLine);
	}

	/**	Removes a line from the lines of this canvas.
	 *	@param imageLine The line to remove
	 */
	public void removeImageLine(ImageLine imageLine) {
		if (this.lineVector == null) {
			return;
		}
		this.lineVector.remove(imageLine);
		// An emptied line list goes back to null, as with shapes.
		if ((this.lineVector != null)
			&& (this.lineVector.size() <= 0)
		) {
			this.lineVector = null;
		}
	}

	/**	Removes all lines.
	 */
	public void removeAllImageLine() {
		if (this.lineVector == null) {
			return;
		}
		this.lineVector.clear();
	}

	/**	Paints all lines onto the canvas.
	 *	@param g		Graphics context.
	 */
	protected void paintLine(Graphics g) {
		// Lines are drawn at their raw coordinates and are not scaled by the magnification.
		if ((this.lineVector != null) && (this.lineVector.size() > 0)) {
			for (int i = 0; i < this.lineVector.size(); i++) {
				ImageLine imageLine = (ImageLine)this.lineVector.elementAt(i);
				g.setColor(imageLine.getColor());
				g.drawLine(
					imageLine.getStartX(), imageLine.getStartY(), 
					imageLine.getEndX(), imageLine.getEndY()
				);
			}
		}
	}

	/**	Paints all rectangles and ovals of this canvas,
	 *	including the one being dragged.
	 *	@param g		Graphics context.
	 */
	protected void paintRectOval(Graphics g) {
		// Only this method restores the caller's color. paintLine leaves the color of the last
		// line set.
		Color originalColor = g.getColor();
		this.paintRectOval(g, this.imageRectOvalList);
		// The dragged shape is painted after the list, so it appears on top.
		this.paintRectOval(g, this.imageRectOvalDrag);
		g.setColor(originalColor);
	}

	/**	Paints all rectangles and ovals of a vector.
	 *	@param g		Graphics context.
	 *	@param rectOvalVector A vector containing rectangles and ovals.
	 */
	protected void paintRectOval(Graphics g, Vector rectOvalVector) {
		if (rectOvalVector == null) {
			return;
		}
		if (rectOvalVector.size() > 0) {
			for (int i = 0; i < rectOvalVector.size(); i++) {
				ImageRectOval imageRectOval =
					(ImageRectOval)rectOvalVector.elementAt(i);
				// Null entries in the vector are skipped.
				if (imageRectOval != null) {
					this.paintRectOval(g, imageRectOval);
				}
			}
		}
	}

	/**	Paints a drawn or filled rectangle or oval
	 *	to the canvas.
	 *	@param g		Graphics context.
	 *	@param imageRectOval A rectangle or oval.
	 */
	protected void paintRectOval(Graphics g, ImageRectOval imageRectOval) {
		if (imageRectOval == null) {
			return;
		}
		g.setColor(imageRectOval.getColor());
		// flag rect/oval: 0 = rectangle, 1 = oval; flag draw/fill: 0 = outline, 1 = filled
		if (imageRectOval.getFlagRectOval() == 0) {
			if (imageRectOval.getFlagDrawFill() == 0) {
				g.drawRect(
					imageRectOval.getX(),
					imageRectOval.getY(),
					imageRectOval.getWidth(),
					imageRectOval.getHeight()
				);
			} else if (
				imageRectOval.getFlagDrawFill() == 1
			) {
				g.fillRect(
					imageRectOval.getX(),
					imageRectOval.getY(),
					imageRectOval.getWidth(),
					imageRectOval.getHeight()
				);
			}
		} else if (
			imageRectOval.getFlagRectOval() == 1) {
			if (imageRectOval.getFlagDrawFill() == 0) {
				g.drawOval(
					imageRectOval.getX(),
					imageRectOval.getY(),
					imageRectOval.getWidth(),
					imageRectOval.getHeight()
				);
			} else if (
				imageRectOval.getFlagDrawFill() == 1
			) {
				g.fillOval(
					imageRectOval.getX(),
					imageRectOval.getY(),
					imageRectOval.getWidth(),
					imageRectOval.getHeight()
				);
			}
		}
	}

	/**	Paints the background image, all rectangles, ovals and lines
	 *	to the canvas if it is opaque.
	 *	@param g		Graphics context.
	 *	@see	#paintRectOval(Graphics, ImageRectOval)
	 *	@see 	#paintRectOval(Graphics)
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// When setOpaque(false) is used, none of the image, shapes or lines are painted.
		if (super.isOpaque()) {
			super.getSize();
			if (this.img != null) {
				// The order is image, then shapes, then lines, so lines end up on top. Only the
				// image is scaled.
				int newHeight = this.getMagnificationHeight();
				int newWidth = this.getMagnificationWidth();
				g.drawImage(this.img, 0, 0, newWidth, newHeight, this);
			}
			this.paintRectOval(g);
			this.paintLine(g);
		}
	}

	/**	Returns the magnified height of the background image.
	 *	@return Magnified height in pixels.
	 */
	protected int getMagnificationHeight() {
		// Requires a non-null img. paintComponent checks this before calling. Example: height 100
		// at 0.75 gives 75.
		int newHeight =
			(int)(this.img.getHeight(this) * this.heightMagnificationDouble);
		return newHeight;
	}

	/**	Returns the magnified width of the background image.
	 *	@return Magnified width in pixels.
	 */
	protected int getMagnificationWidth() {
		int newWidth =
			(int)(this.img.getWidth(this) * this.widthMagnificationDouble);
		return newWidth;
	}
	/**	Returns magnification of height.
	 *	@return Magnification of height.
	 */
	protected double getHeightMagnificationDouble() {
		return this.heightMagnificationDouble;
	}

	/**	Returns magnification of width.
	 *	@return Magnification of width.
	 */
	protected double getWidthMagnificationDouble() {
		return this.widthMagnificationDouble;
	}
}
