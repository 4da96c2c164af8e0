/*
 * Checks that ThreadManagerQuickLate tells every listener which runnable ended, and that end stops
 * a running RestrictRunnable, calls calledStop on a queued one without running it, and runs
 * nothing handed over afterwards.
 */
package com.cymetec.webmanager.parts.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ThreadManagerQuickLateTest {

	@Test
	public void everyListenerGetsTheEndedRunnable() throws Exception {
		ThreadManagerQuickLate manager = new ThreadManagerQuickLate(1, 1);
		// One count per listener, so await returns only after both were told.
		final CountDownLatch latch = new CountDownLatch(2);
		final Vector seen = new Vector();
		for (int i = 0; i < 2; i++) {
			manager.addThreadListener(new ThreadListener() {
				public void resultThread(ThreadEvent threadEvent) {
					seen.add(threadEvent.getRunnable());
					latch.countDown();
				}
			});
		}
		Runnable runnable = new Runnable() {
			public void run() {
			}
		};
		manager.runThread(ThreadManagerQuickLate.LATE, runnable);

		assertTrue(latch.await(5, TimeUnit.SECONDS));
		assertSame(runnable, seen.get(0));
		assertSame(runnable, seen.get(1));
		manager.end();
	}

	@Test
	public void endStopsWhatIsQueuedAndRunning() throws Exception {
		ThreadManagerQuickLate manager = new ThreadManagerQuickLate(1, 1);
		final CountDownLatch started = new CountDownLatch(1);
		final boolean[] stopped = new boolean[2];
		final boolean[] ran = new boolean[1];
		// blocks the only quick worker until it is told to stop
		manager.runThread(ThreadManagerQuickLate.QUICK, new RestrictRunnable() {
			public synchronized void run() {
				started.countDown();
				// Loops in 100 ms waits until calledStop sets the flag, so the worker is freed
				// only if end calls calledStop on the running task.
				while (!stopped[0]) {
					try {
						wait(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
			public synchronized void calledStop() {
				stopped[0] = true;
				notifyAll();
			}
		});
		// Queued behind the blocking task, so end reaches it before it can start.
		manager.runThread(ThreadManagerQuickLate.QUICK, new RestrictRunnable() {
			public void run() {
				ran[0] = true;
			}
			public void calledStop() {
				stopped[1] = true;
			}
		});
		assertTrue(started.await(5, TimeUnit.SECONDS));

		manager.end();
		// Gives end 300 ms to reach both tasks before the flags are read.
		Thread.sleep(300);

		assertTrue(stopped[0]);
		assertTrue(stopped[1]);
		assertFalse(ran[0]);
		// A task handed over after end is expected not to run within 100 ms.
		manager.runThread(ThreadManagerQuickLate.QUICK, new Runnable() {
			public void run() {
				ran[0] = true;
			}
		});
		Thread.sleep(100);
		assertEquals(false, ran[0]);
	}
}
