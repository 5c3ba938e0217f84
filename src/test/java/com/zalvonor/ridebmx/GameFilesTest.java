/*
 * Checks that the asset lists the game queues actually load. The menu set must be loaded once the
 * main menu shows, and the ride set once the ride loader has run and game over has opened. The
 * sound files are then decoded directly, since loading them headless does not prove they play.
 */
package com.zalvonor.ridebmx;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.audio.OggInputStream;
import com.zalvonor.ridebmx.desktop.DesktopPlatform;

import org.junit.Test;

/** Every file the code queues is loaded through the game's own ResourceCache. */
public class GameFilesTest {

	private static final String[] MENU_FILES = {"fonts/prosto_one.fnt", "textures/background.jpg",
			"textures/zalvonor.png", "textures/man_on_bike.png", "textures/accents.png", "textures/dots.png",
			"textures/logo.png", "textures/ellipse.png", "textures/assets.png", "textures/popup_bg.png",
			"textures/level1.png", "textures/level1b.png", "textures/level_coming_soon.png",
			"textures/wheel_shadow.png", "textures/buttons.png", "models/2012SMBTM2.g3db", "models/1987GTPro.g3db",
			"models/2014HaroFreestyler24.g3db", "models/Chopper.g3db", "models/Scooter.g3db", "sfx/tick.ogg",
			"sfx/tock.ogg", "sfx/burst.ogg"};

	private static final String[] RIDE_FILES = {"textures/game_assets.png", "textures/background_gameover.jpg",
			"models/R.g3db", "models/I.g3db", "models/D.g3db", "models/E.g3db", "models/star.g3db", "models/Cone.g3db",
			"models/skydome.g3db", "models/map01.g3db", "sfx/gear.ogg", "sfx/grind.ogg", "sfx/railhit.ogg",
			"sfx/hit.ogg", "sfx/tire.ogg", "sfx/land.ogg", "sfx/pow.ogg", "sfx/ambient.ogg", "sfx/ride.ogg"};

	private static void assertLoaded(String[] files) {
		for (String file : files) {
			assertTrue(file, RideBmxGame.assets.isLoaded(file));
		}
	}

	@Test
	public void everyQueuedFileLoads() throws Exception {
		HeadlessGame game = HeadlessGame.start(new DesktopPlatform());
		try {
			game.waitFor("the main menu", () -> GameState.previousState == 1);
			game.run(() -> assertLoaded(MENU_FILES));
			game.run(() -> {
				// The loader gets no listener, and only its queueing step is run. finishLoading
				// then blocks the render thread until every queued file is in.
				new AssetLoader(null).onReady();
				RideBmxGame.assets.finishLoading();
				GameState.currentState = 9;
			});
			game.waitFor("game over", () -> GameState.previousState == 9);
			game.run(() -> assertLoaded(RIDE_FILES));
		} finally {
			game.stop();
		}
		// The headless backend does not decode sound, so each Ogg file is decoded here.
		for (String file : (String.join(" ", MENU_FILES) + " " + String.join(" ", RIDE_FILES) + " music/punksong.ogg").split(" ")) {
			if (!file.endsWith(".ogg")) {
				continue;
			}
			OggInputStream ogg = new OggInputStream(Gdx.files.classpath(file).read());
			// A positive count means at least one block of PCM came out of the stream.
			assertTrue(file, ogg.read(new byte[4096]) > 0);
			ogg.close();
		}
	}
}
