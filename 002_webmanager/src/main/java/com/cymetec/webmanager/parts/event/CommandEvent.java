package com.cymetec.webmanager.parts.event;

import java.util.EventObject;

/**	Event class of GUI events occurred by a command processing.
 */
public class CommandEvent extends EventObject {
	/**	Operation index of the command.
	 */
	private String operationIndex = null;

	/**  Constructor
	 *  @param source	The object from which the Event occurred.
	 */
	public CommandEvent(Object source) {
		// EventObject throws IllegalArgumentException for a null source, so a source must always
		// be given.
		super(source);
	}
	
	/** Set index of one of the components pressed.
	 *	@param operationIndex	The index of a component pressed. 
	 */
	public void	setOperationIndex(String operationIndex) {
		this.operationIndex = operationIndex;
	}
	
	/** Return index of one of the components pressed.
	 *	@return	the index of a component pressed.
	 */
	public String getOperationIndex() {
		// Returns null unless setOperationIndex was called on this event.
		return this.operationIndex;
	}
}
