package com.cymetec.webmanager.parts.event;

import java.util.EventListener;

/**	A listener interface that must be implemented when do layout results events should be received.
 */
public interface DoLayoutListener extends EventListener {
	/**	Method called when process of do layout method ended.
	 *	@param doLayoutEvent	The raised do layout event. 
	 */
	void calledDoLayout(DoLayoutEvent doLayoutEvent);
	
}
