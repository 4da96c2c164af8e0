package com.cymetec.webmanager.parts.event;

import java.util.EventObject;

/**	The event class for events occurring on a click on several
 *	components.
 */
public class SelectionEvent extends EventObject{
	/**  Constructor
	 *  @param source	The object from which the Event occurred.
	 */
	public SelectionEvent(Object source) {
		// EventObject rejects a null source with IllegalArgumentException.
		super(source);
	}
}
