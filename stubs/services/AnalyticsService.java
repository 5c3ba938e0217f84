package services;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the analytics service: screen names are only logged.
 */
public final class AnalyticsService {

	public void logScreen(String name) {
		Gdx.app.log("Analytics", "screen " + name);
	}
}
