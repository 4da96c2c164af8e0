/*
 * A Swing component that draws a stack of images scaled to its own size, can be dragged around
 * inside an ImageCanvas, and reports quick repeated presses as double clicks to registered
 * MouseClickListeners. It registers itself as its own mouse and mouse-motion listener.
 * mousePressed records the grab point and press time, mouseDragged moves the component by that
 * grab point and keeps it within the parent's image bounds, and mouseReleased ends the grab. paint
 * and getImageIcon share paintImageData, which layers the images in one fixed order. Dragging
 * needs the parent to be an ImageCanvas with a background image set, because the drag code casts
 * the parent and reads its image size.
 */
package com.cymetec.webmanager.parts.gui.image;

import com.cymetec.webmanager.parts.event.MouseClickListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.util.Vector;

import javax.swing.JComponent;

public class ImageIcon
	extends JComponent
	implements MouseListener, MouseMotionListener
{
	/**
	 * With FRAME_ON, paintImage draws a black one-pixel border and shrinks the image area by one
	 * pixel. Any other value, FRAME_OFF included, draws no border.
	 */
	public static final int FRAME_ON = 0;
	public static final int FRAME_OFF = 1;
	private int frameOnOffFlag = FRAME_ON;
	private Color background = null;
	private Image img = null;
	private Image imgMask = null;
	private Image imgLoad = null;
	private Image imgFrame = null;
	private Image imgSelected = null;
	private Image imgStatus = null;
	/**
	 * When false, mouseDragged leaves the location unchanged.
	 */
	private boolean moveFlag = true;
	private Rectangle originalRectangle = null;
	/**
	 * These hold the component's location in its parent at press time, not mouse coordinates.
	 */
	private int pressedPointX = 0;
	private int pressedPointY = 0;
	public Point draggedPoint = null;
	/**
	 * Mouse position in component coordinates at press time. It is null when the press fell
	 * outside the inset area or after release, and null disables dragging.
	 */
	private Point pressedPoint = null;
	/**
	 * Size in unscaled background-image pixels. It is used to keep drags within the image and to
	 * size the getImageIcon output. The constructor sets 32 by 32.
	 */
	private int originalWidth = 0;
	private int originalHeight = 0;
	/**
	 * Event time in milliseconds of the previous press, used for double-click detection.
	 */
	private long mouseEnteredWhenBefore = 0;
	private String detailsMessage = "";
	private Vector mouseClickListeners = null;
	private Object userObject = null;
	private boolean arrangement = false;
	private boolean selected = false;
	private boolean displayMsgFlg = false;
	/**
	 * Option images, drawn above the load image and below the status image.
	 */
	private Vector imageVector = null;

	public void setDisplayMsgFlg(boolean displayMsgFlg) {
		this.displayMsgFlg = displayMsgFlg;
	}

	public boolean getDisplayMsgFlg() {
		return this.displayMsgFlg;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return this.selected;
	}

	public void setArrangement(boolean arrangement) {
		this.arrangement = arrangement;
	}

	public boolean isArrangement() {
		return this.arrangement;
	}

	public void setDetailsMessage(String detailsMessage) {
		this.detailsMessage = detailsMessage;
	}

	public String getDetailsMessage() {
		return this.detailsMessage;
	}

	public Rectangle getOriginalRectangle() {
		return this.originalRectangle;
	}

	public void setOriginalRectangle(Rectangle originalRectangle) {
		this.originalRectangle = originalRectangle;
	}

	public ImageIcon() {
		this.mouseClickListeners = new Vector();
		super.addMouseListener(this);
		super.addMouseMotionListener(this);
		this.setDoubleBuffered(true);
		this.setMoveFlag(true);
		this.setFrameOnOffFlag(FRAME_OFF);
		this.setUserObject(null);
		this.setOriginalRectangle(new Rectangle());
		this.setSelected(false);
		this.setArrangement(false);
		this.setOriginalWidth(32);
		this.setOriginalHeight(32);
	}

	public void setOriginalWidth(int originalWidth) {
		this.originalWidth = originalWidth;
	}

	public int getOriginalWidth() {
		return this.originalWidth;
	}

	public void setOriginalHeight(int originalHeight) {
		this.originalHeight = originalHeight;
	}

	public int getOriginalHeight() {
		return this.originalHeight;
	}

	public void addMouseClickListener(MouseClickListener mouseClickListener) {
		this.mouseClickListeners.add(mouseClickListener);
	}

	public void removeMouseClickListener(
		MouseClickListener mouseClickListener
	) {
		this.mouseClickListeners.remove(mouseClickListener);
	}

	/**
	 * Passes the raw press event to each listener in registration order.
	 */
	protected void processMouseDoubleClick(MouseEvent mouseEvent) {
		for (int i = 0; i < this.mouseClickListeners.size(); i++) {
			MouseClickListener mouseClickListener =
				(MouseClickListener)this.mouseClickListeners.get(i);
			mouseClickListener.mouseDoubleClick(mouseEvent);
		}
	}

	public void setMoveFlag(boolean moveFlag) {
		this.moveFlag = moveFlag;
	}

	public boolean isMoveFlag() {
		return this.moveFlag;
	}

	public void setUserObject(Object userObject) {
		this.userObject = userObject;
	}
	public Object getUserObject() {
		return this.userObject;
	}

	public void setImage(Image img) {
		// Skipping on an equal image avoids a needless repaint.
		boolean flag = this.isSame(this.img, img);
		if (flag) {
			return;
		}
		this.reflushImage(this.img);
		this.img = img;
		this.repaint();
	}

	public Image getImage() {
		return this.img;
	}

	public void setImageStatus(Image imgStatus) {
		boolean flag = this.isSame(this.imgStatus, imgStatus);
		if (flag) {
			return;
		}
		this.reflushImage(this.imgStatus);
		this.imgStatus = imgStatus;
		this.repaint();
	}

	/**
	 * Two nulls count as the same; a null and a non-null never do; otherwise equals decides.
	 */
	private boolean isSame(Image img1, Image img2) {
		if ((img1 == null) && (img2 == null)) {
			return true;
		} else if ((img1 != null) && (img2 != null)) {
			if (img1.equals(img2)) {
				return true;
			}
		}
		return false;
	}
	public Image getImageStatus() {
		return this.imgStatus;
	}

	public void setImageMask(Image imgMask) {
		boolean flag = this.isSame(this.imgMask, imgMask);
		if (flag) {
			return;
		}
		this.reflushImage(this.imgMask);
		this.imgMask = imgMask;
		this.repaint();
	}

	public Image getImageMask() {
		return this.imgMask;
	}

	public void setImageLoad(Image imgLoad) {
		boolean flag = this.isSame(this.imgLoad, imgLoad);
		if (flag) {
			return;
		}
		this.reflushImage(this.imgLoad);
		this.imgLoad = imgLoad;
		this.repaint();
	}

	private void reflushImage(Image img) {
	}

	public Image getImageLoad() {
		return this.imgLoad;
	}

	public void setImageFrame(Image imgFrame) {
		boolean flag = this.isSame(this.imgFrame, imgFrame);
		if (flag) {
			return;
		}
		this.imgFrame = imgFrame;
		this.repaint();
	}

	public Image getImageFrame() {
		return this.imgFrame;
	}

	public void setImageSelected(Image imgSelected) {
		boolean flag = this.isSame(this.imgSelected, imgSelected);
		if (flag) {
			return;
		}
		this.imgSelected = imgSelected;
		this.repaint();
	}

	public Image getImageSelected() {
		return this.imgSelected;
	}

	public int getFrameOnOffFlag() {
		return this.frameOnOffFlag;
	}

	public void setFrameOnOffFlag(int frameOnOffFlag) {
		this.frameOnOffFlag = frameOnOffFlag;
	}

	/**
	 * Stores the color only in this class's field without passing it to the superclass, so only
	 * paintImage uses it.
	 */
	public void setBackground(Color background) {
		this.background = background;
	}

	/**
	 * Returns the color stored by setBackground(Color).
	 */
	public Color setBackground() {
		return this.background;
	}

	/**
	 * Replaces every option image with this single one.
	 */
	public void setOptionImage(Image optionImage) {
		Vector imageVector = new Vector();
		imageVector.add(optionImage);
		this.setOptionImage(imageVector);
	}

	/**
	 * The caller's vector is kept as given, so later changes to it show on the next paint. Null
	 * clears all option images.
	 */
	public void setOptionImage(Vector imageVector) {
		if (this.imageVector != null) {
			for (int i = 0; i < this.imageVector.size(); i++) {
				Image image = (Image)this.imageVector.elementAt(i);
				this.reflushImage(image);
			}
		}
		this.imageVector = imageVector;
		if (imageVector == null) {
			imageVector = new Vector();
		}
		this.repaint();
	}

	public Vector getOptionImage(){
		return this.imageVector;
	}

	public void addOptionImage(Image optionImage) {
		if (this.imageVector == null) {
			this.imageVector = new Vector();
		}
		this.imageVector.add(optionImage);
		this.repaint();
	}

	public void removeOptionImage(Image optionImage) {
		if (this.imageVector == null) {
			return;
		}
		this.imageVector.remove(optionImage);
		this.reflushImage(optionImage);
		this.repaint();
	}
	/**
	 * Draws back to front, each layer scaled to width by height at the origin: main image, load
	 * image, option images in vector order, status, mask, frame and finally the selected image.
	 * The selected image is drawn only when the flag is true, which paint passes and getImageIcon
	 * does not.
	 */
	private void paintImageData(
		Graphics g,
		int width,
		int height,
		ImageObserver imageObserver,
		boolean imgSelectedDisplayFlag
	) {
		if (this.img != null) {
			g.drawImage(this.img, 0, 0, width, height, imageObserver);
		}
		if (this.imgLoad != null) {
			g.drawImage(this.imgLoad, 0, 0, width, height, imageObserver);
		}
		if (this.imageVector != null) {
			for (int i = 0; i < this.imageVector.size(); i++) {
				Object object = this.imageVector.elementAt(i);
				if (object != null) {
					Image img = (Image)object;
					g.drawImage(img, 0, 0, width, height, imageObserver);
				}
			}
		}
		if (this.imgStatus != null) {
			g.drawImage(this.imgStatus, 0, 0, width, height, imageObserver);
		}
		if (this.imgMask != null) {
			g.drawImage(this.imgMask, 0, 0, width, height, imageObserver);
		}
		if (this.imgFrame != null) {
			g.drawImage(this.imgFrame, 0, 0, width, height, imageObserver);
		}
		if (imgSelectedDisplayFlag && (this.imgSelected != null)) {
			g.drawImage(
				this.imgSelected, 0, 0, width, height, imageObserver
			);
		}
	}

	/**
	 * The superclass paints first, so the layers end up on top.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		this.paintImage(g);
	}

	/**	Paints the background, the frame and the images of this icon.
	 *	@param g
	 */
	private void paintImage(
		Graphics g
	) {
		Dimension sz = super.getSize();
		int width = sz.width;
		int height = sz.height;
		
		// background
		if (this.background != null) {
			g.setColor(this.background);
			g.fillRect(0,0,width,height);
		}
		
		// with a frame the images are drawn one pixel smaller
		if (this.frameOnOffFlag == FRAME_ON) {
			g.setColor(Color.black);
			g.drawRect(0, 0, width - 1, height - 1);
			width = sz.width - 1;
			height = sz.height - 1;
		}
		this.paintImageData(g, width, height, this, true);
	}

	public int getPressedPointX() {
		return this.pressedPointX;
	}

	public int getPressedPointY() {
		return this.pressedPointY;
	}

	public void mouseClicked(MouseEvent mouseEvent) {
	}

	public void mousePressed(MouseEvent e) {
		// Component location, used by callers to find where a drag started.
		this.pressedPointX = super.getX();
		this.pressedPointY = super.getY();
		this.pressedPoint = new Point(e.getX(), e.getY());
		Dimension sz = super.getSize();
		// A grab only counts at least two pixels in from the left and top edges. For a 32 by 32
		// component, Rectangle(2,2,29,29) accepts x and y from 2 to 30.
		Rectangle rectangle = new Rectangle(2,2,sz.width-3,sz.height-3);
		if (!rectangle.contains(this.pressedPoint)) {
			this.pressedPoint = null;
		}

		// two presses within 300 ms count as a double click
		long interval = e.getWhen() - this.mouseEnteredWhenBefore;
		if (interval <= 300) {
			this.processMouseDoubleClick(e);
		}
		this.mouseEnteredWhenBefore = e.getWhen() ;
	}

	public void mouseReleased(MouseEvent e) {
		this.pressedPoint = null;
		
	}

	public void mouseDragged(MouseEvent e) {
		if (
			(this.pressedPoint != null) &&
			this.moveFlag &&
			(!e.isControlDown())
		) {
			// The component moves with the mouse, so adding the offset of the mouse from the grab
			// point keeps the grab point under the cursor.
			Point point = super.getLocation();
			point.x = point.x + e.getX() - this.pressedPoint.x;
			point.y = point.y + e.getY() - this.pressedPoint.y;
			// This cast assumes the parent is an ImageCanvas.
			ImageCanvas parent = (ImageCanvas)super.getParent();
			if (point.x < 0) {
				point.x = 0;
			}
			// The right and bottom limits are checked in unscaled image units and mapped back
			// through the magnification. Example: magnification 2.0, image width 400 and
			// originalWidth 32. A point.x of 790 gives originalX 395, and since 395 + 32 > 400,
			// point.x becomes (400 - 32) * 2 = 736.
			int maxX = parent.getOriginalEditWidth();
			int originalX = (int)(
				point.getX() / parent.getWidthMagnificationDouble()
			);
			if (originalX + this.originalWidth > maxX) {
				point.x =
					(int)(
						(maxX - this.originalWidth) *
						parent.getWidthMagnificationDouble()
					);
			}
			if (point.y < 0) {
				point.y = 0;
			}
			int maxY = parent.getOriginalEditHeight();
			int originalY = (int)(
				point.getY() / parent.getHeightMagnificationDouble()
			);
			if (originalY + this.originalHeight > maxY) {
				point.y =
					(int)(
						(maxY - this.originalHeight) *
						parent.getHeightMagnificationDouble()
					);
			}
			// Only the location changes; the size stays the same.
			super.setLocation(point);
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}

	/**
	 * Renders the layers at the original size into a transparent ARGB buffer, without the
	 * background, frame border or selected overlay, and wraps the result in a
	 * javax.swing.ImageIcon.
	 */
	public javax.swing.ImageIcon getImageIcon() {
		BufferedImage buffImg = new BufferedImage(
			this.originalWidth, this.originalHeight, BufferedImage.TYPE_INT_ARGB
		);
		Graphics g = buffImg.getGraphics();
		this.paintImageData(
			g, this.originalWidth, this.originalHeight, this, false
		);
		javax.swing.ImageIcon imageicon =
			new javax.swing.ImageIcon(buffImg);
		return imageicon;
	}
}
