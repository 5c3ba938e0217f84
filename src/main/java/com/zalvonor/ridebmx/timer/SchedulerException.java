package com.zalvonor.ridebmx.timer;

/**
 * Checked exception with a no-message and a message constructor.
 */
public final class SchedulerException extends Exception {
	public SchedulerException() {
	}

	public SchedulerException(String message) {
		super(message);
	}
}
