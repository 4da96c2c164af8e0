package com.cymetec.webmanager.parts.event;

import java.util.EventListener;

/**	A listener interface that must be implemented when do table header events should be received.
 */
public interface TableHeaderListener extends EventListener {
	/**	Method called when process of table header changed.
	 *	@param tableHeaderEvent	The raised table header event. 
	 */
	void changedTableHeader(TableHeaderEvent tableHeaderEvent);
}
