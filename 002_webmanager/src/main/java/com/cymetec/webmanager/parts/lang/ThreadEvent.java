package com.cymetec.webmanager.parts.lang;

import java.util.EventObject;

/**	Event sent when a runnable run by a ThreadManagerQuickLate has ended.
 */
public class ThreadEvent extends EventObject {

	/**	The runnable that ended.
	 */
	private Runnable runnable = null;

	/**  Constructor
	 *  @param source	The thread manager.
	 *  @param runnable	The runnable that ended.
	 */
	public ThreadEvent(Object source, Runnable runnable) {
		super(source);
		this.runnable = runnable;
	}

	/** Return the runnable that ended.
	 *	@return	the runnable.
	 */
	public Runnable getRunnable() {
		return this.runnable;
	}
}
