// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.utils;

/** Runs tasks unless one of its runs is already in progress (the nested run is skipped). */
public class MutexRunner {
	private boolean running;

	public void run(Runnable task) {
		if (running)
			return;
		running = true;
		try {
			task.run();
		} finally {
			running = false;
		}
	}
}
