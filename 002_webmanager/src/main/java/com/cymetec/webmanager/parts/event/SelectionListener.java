package com.cymetec.webmanager.parts.event;

import java.util.EventListener;

/**	A listener interface which implements this interface is supplied with
 *	selected user objects.
 *	
 */
public interface SelectionListener extends EventListener {
	/**	Method called with a user object as argument whereby the user
	 *	object corresponds to a user object of a component having being selected.
	 *	@param selectionEvent	The occurred event.
	 *	@param userObject		The user object.
	 */
	void selectedUserObject(SelectionEvent selectionEvent, Object userObject);
}
