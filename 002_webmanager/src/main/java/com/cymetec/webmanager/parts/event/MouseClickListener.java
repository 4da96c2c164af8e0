package com.cymetec.webmanager.parts.event;

import java.awt.event.MouseEvent;
import java.util.EventListener;

/**	A listener interface that must be implemented when double mouse click events should be received.
 */
public interface MouseClickListener extends EventListener {
	/**	Method called when mouse double click events occurred
	 *	@param event	The mouse event of a actual mouse click. 
	 */
	void mouseDoubleClick(MouseEvent event);

}
