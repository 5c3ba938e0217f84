/*
 * Posted runnable that performs one tick of the scheduler it was built with.
 */
package com.zalvonor.ridebmx.timer;

final class TickRunnable implements Runnable {
	private Scheduler scheduler;

	TickRunnable(Scheduler scheduler) {
		this.scheduler = scheduler;
	}

	@Override
	public final void run() {
		scheduler.runDueTasks();
	}
}
