package com.cymetec.webmanager.parts.event;

import java.util.EventObject;

/**	A do layout event is an event which is sent when
 *	a do layout method of a class is called.
 */
public class DoLayoutEvent extends EventObject{
	/**  Constructor
	 *  @param source	The object from which the Event occurred.
	 */
	public DoLayoutEvent(Object source) {
		// EventObject rejects a null source with IllegalArgumentException.
		super(source);
	}
}
