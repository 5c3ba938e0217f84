/*
 * Global static game state: state ids, pending message and balance.
 */
package com.zalvonor.ridebmx;

public final class GameState {
	public static int previousState;
	public static int currentState;
	public static String pendingMessage;
	public static int pendingShownSpBalance = -1;
}
