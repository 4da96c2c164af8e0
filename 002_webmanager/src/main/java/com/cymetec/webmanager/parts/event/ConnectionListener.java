package com.cymetec.webmanager.parts.event;

import java.util.EventListener;

/**	A listener interface must be implemented when connection results events should be received.
 */
public interface ConnectionListener extends EventListener {
	/**	Method called with the result of a connection attempt
	 *	@param connectionEvent	The raised connection event. 
	 */
	void resultConnection(ConnectionEvent connectionEvent);
}
