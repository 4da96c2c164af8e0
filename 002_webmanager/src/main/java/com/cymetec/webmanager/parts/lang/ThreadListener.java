package com.cymetec.webmanager.parts.lang;

import java.util.EventListener;

/**	A listener interface that must be implemented when the end of a managed runnable should be
 *	received.
 */
public interface ThreadListener extends EventListener {
	/**	Method called on the worker thread when a runnable has ended.
	 *	@param threadEvent	The raised thread event.
	 */
	void resultThread(ThreadEvent threadEvent);
}
