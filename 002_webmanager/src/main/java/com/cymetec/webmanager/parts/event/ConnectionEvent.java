package com.cymetec.webmanager.parts.event;

import java.util.EventObject;

/**	This subclass represents a connection event. 
 *  This class implements a connection event with undefined semantics beyond that.
 *
 */
public class ConnectionEvent extends EventObject {
	
	/**  Constructor
	 *  @param source	The object from which the Event occurred.
	 */
	public ConnectionEvent(Object source) {
		// EventObject throws IllegalArgumentException for a null source, so a source must always
		// be given.
		super(source);
	}
}
