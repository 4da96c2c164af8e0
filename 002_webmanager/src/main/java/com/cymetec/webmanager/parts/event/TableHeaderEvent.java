package com.cymetec.webmanager.parts.event;

import java.util.EventObject;

/**	A table header event is an event which is sent when a table header
 *	went through a modification.
 */
public class TableHeaderEvent extends EventObject{
	/**  Constructor
	 *  @param source	The object from which the Event occurred.
	 */
	public TableHeaderEvent(Object source) {
		// EventObject rejects a null source with IllegalArgumentException.
		super(source);
	}
}
