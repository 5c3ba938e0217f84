/*
 * Builds the libGDX desktop window and hands it the game. createGame is also the entry the
 * headless tests use, so both paths set the load flag the same way before the game exists.
 */
package com.zalvonor.ridebmx.desktop;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.events.GameEvents;

/**
 * Starts the game in an 800x480 desktop window.
 */
public final class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Ride BMX");
		config.setWindowedMode(800, 480);
		// The ride counts its tricks and grinds in frames, so it runs at 60 frames a second.
		config.setForegroundFPS(60);
		// The Lwjgl3Application constructor runs the window's loop, so main returns only after the
		// window closes.
		new Lwjgl3Application(createGame(new DesktopPlatform()), config);
	}

	/**
	 * RideBmxGame.create() does nothing until loaded is set, so it is set before the game is built.
	 */
	public static ApplicationListener createGame(GameEvents platform) {
		RideBmxGame.loaded = true;
		return new RideBmxGame(platform);
	}
}
