/*
 * Wraps java.util.Base64 for the save file. It turns the JDK's IllegalArgumentException on bad
 * input into the game's checked SchedulerException, so callers must handle it.
 */
package com.zalvonor.ridebmx.timer;

import java.util.Base64;

/**
 * The save file's text encoding: encode turns bytes into Base64 text, and decode turns that text
 * back into the same bytes. decode throws SchedulerException on text that is not Base64.
 */
public final class Codec {

	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(byte[] data) throws SchedulerException {
		try {
			return Base64.getDecoder().decode(data);
		} catch (IllegalArgumentException e) {
			throw new SchedulerException(e.getMessage());
		}
	}
}
