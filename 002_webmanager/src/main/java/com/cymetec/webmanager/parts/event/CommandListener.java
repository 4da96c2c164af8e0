package com.cymetec.webmanager.parts.event;

import java.util.EventListener;

/**	A listener interface must be implemented when command events should be received.
 */
public interface CommandListener extends EventListener {
	/**	Method called when start was selected
	 *	@param commandEvent	The raised command event. 
	 */
	void selectedStart(CommandEvent commandEvent);
	
	/**	Method called when a command was selected
	 *	@param commandEvent	The raised command event. 
	 */
	void selectedCommand(CommandEvent commandEvent);
	
	/**	Method called when cancel was selected
	 *	@param commandEvent	The raised command event. 
	 */
	void selectedCancel(CommandEvent commandEvent);
}
