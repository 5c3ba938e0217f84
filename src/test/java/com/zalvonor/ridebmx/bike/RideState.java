/*
 * Hands tests the level state behind a ride controller by casting it to BikeController and reading
 * its game field.
 */
package com.zalvonor.ridebmx.bike;

import com.zalvonor.ridebmx.state2.GameState;

/** The level state a ride's controller shares with its screen, for the ride's tests. */
public final class RideState {
	private RideState() {
	}

	public static GameState of(Object controller) {
		return ((BikeController) controller).game;
	}
}
