package com.cymetec.webmanager.parts.lang;

/**
 * A Runnable that can be asked to stop. ThreadManagerQuickLate calls calledStop on what it still
 * holds when it ends.
 */
public interface RestrictRunnable extends Runnable {

	/**
	 * Asks the runnable to stop at its next check.
	 */
	void calledStop();
}
