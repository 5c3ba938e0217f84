/*
 * Runnable with scheduler state; runsLeft -1 means unscheduled, so cancel makes the next tick drop
 * it unrun.
 */
package com.zalvonor.ridebmx.timer;

public abstract class Task implements Runnable {
	public float delay;
	float interval;
	int runsLeft = -1;

	public final void cancel() {
		delay = 0;
		runsLeft = -1;
	}
}
