package com.cymetec.webmanager.parts.trap;

import java.util.EventListener;

/**	A listener interface that must be implemented when notifications from the server should be
 *	received.
 */
public interface NotifyListener extends EventListener {
	/**	Method called on the monitor thread with each notification of the command listened to.
	 *	@param eicPacket	The received notification.
	 */
	void communicationNotify(EICPacket eicPacket);
}
