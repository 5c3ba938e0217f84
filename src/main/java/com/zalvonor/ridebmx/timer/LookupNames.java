/*
 * Builds fixed strings by concatenating letters picked by index from an alphabet table with
 * literal fragments, plus helpers that add one letter at each end of a name or strip one character
 * from each end.
 */
package com.zalvonor.ridebmx.timer;

public final class LookupNames {
	private static char[] chars = new char[]{'a', 'b', 'c', 'd', 'e', 'f', 'g',
			'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
			'u', 'v', 'w', 'x', 'y', 'z'};

	public static String primaryName() {
		// The leading empty string forces string concatenation; without it the first chars would
		// add as integers.
		String primaryName = "" + chars[6] + chars[4] + chars[19] + "I" +
				chars[13] + "sta" + chars[11] + chars[11] + "erP" +
				chars[0] + chars[2] + chars[10] + chars[0] + "geN" +
				chars[0] + "me";
		return primaryName;
	}

	public static String wrapName(String name) {
		String resultName = chars[14] + name + chars[21];
		return resultName;
	}

	public static String secondaryName() {
		String resultName = "" + chars[6] + chars[4] + chars[19] + "P" +
				chars[0] + chars[2] + chars[10] + chars[0] + "geN" +
				chars[0] + "me";
		return resultName;
	}

	public static String tertiaryName() {
		String resultName = "" + chars[6] + chars[4] + chars[19] + "P" +
				chars[0] + chars[2] + chars[10] + chars[0] + "geM" +
				chars[0] + chars[13] + chars[0] + chars[6] + "er";
		return resultName;
	}

	public static String trimEnds(String name) {
		// Guards lengths 0 and 1, where substring would throw; "abc" yields "b".
		if (name.length() < 3) {
			return "";
		}
		return name.substring(1, name.length() - 1);
	}
}
