package com.cymetec.webmanager.parts.lang;

import java.util.Vector;

/**
 * Two pools of worker threads: the quick pool for first loads and commands, the late pool for
 * reloads. Each runnable is queued on its pool and run by the first free worker; when it ends,
 * every ThreadListener gets a ThreadEvent on that worker thread.
 */
public class ThreadManagerQuickLate {

	public static final int QUICK = 0;	// クイックスレッド
	public static final int LATE = 1;	// レイトスレッド

	private Vector[] queues = null;		// 待ち行列(クイック、レイト)
	private Vector running = null;		// 実行中
	private Vector listeners = null;	// スレッドリスナー
	private boolean endFlag = false;	// 終了フラグ

	/**
	 * @param quick worker count of the quick pool
	 * @param late worker count of the late pool
	 */
	public ThreadManagerQuickLate(int quick, int late) {
		this.queues = new Vector[] { new Vector(), new Vector() };
		this.running = new Vector();
		this.listeners = new Vector();

		startWorkers(QUICK, quick);
		startWorkers(LATE, late);
	}

	private void startWorkers(final int quickLateFlag, int count) {
		for (int i = 0; i < count; i++) {
			Thread worker = new Thread("ThreadManagerQuickLate-" + quickLateFlag + "-" + i) {
				public void run() {
					work(queues[quickLateFlag]);
				}
			};
			// Daemon, so that a page which never calls end does not keep the VM alive.
			worker.setDaemon(true);
			worker.start();
		}
	}

	/**
	 * Queues the runnable on the quick pool (QUICK) or the late pool (any other flag). Nothing is
	 * queued after end.
	 */
	public void runThread(int quickLateFlag, Runnable runnable) {
		Vector queue = this.queues[quickLateFlag == QUICK ? QUICK : LATE];
		synchronized (this) {
			if (this.endFlag) {
				return;
			}
			queue.add(runnable);
			notifyAll();
		}
	}

	public void addThreadListener(ThreadListener threadListener) {
		this.listeners.add(threadListener);
	}

	public void removeThreadListener(ThreadListener threadListener) {
		this.listeners.remove(threadListener);
	}

	private void work(Vector queue) {
		while (true) {
			Runnable runnable = null;
			synchronized (this) {
				while (!this.endFlag && queue.isEmpty()) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				if (this.endFlag) {
					return;
				}
				runnable = (Runnable)queue.remove(0);
				this.running.add(runnable);
			}

			try {
				runnable.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

			synchronized (this) {
				this.running.remove(runnable);
			}
			processThreadEvent(runnable);
		}
	}

	/**
	 * Listeners may remove themselves while being called, so a copy is walked.
	 */
	private void processThreadEvent(Runnable runnable) {
		Object[] list = this.listeners.toArray();
		for (int i = 0; i < list.length; i++) {
			ThreadListener threadListener = (ThreadListener)list[i];
			threadListener.resultThread(new ThreadEvent(this, runnable));
		}
	}

	/**
	 * Stops the workers. What is queued is dropped and never runs; calledStop goes to every
	 * queued or running RestrictRunnable.
	 */
	public void end() {
		Vector stopList = new Vector();
		synchronized (this) {
			this.endFlag = true;
			stopList.addAll(this.queues[QUICK]);
			stopList.addAll(this.queues[LATE]);
			stopList.addAll(this.running);
			this.queues[QUICK].clear();
			this.queues[LATE].clear();
			notifyAll();
		}
		for (int i = 0; i < stopList.size(); i++) {
			if (stopList.get(i) instanceof RestrictRunnable) {
				((RestrictRunnable)stopList.get(i)).calledStop();
			}
		}
		this.listeners.clear();
	}
}
