/*
 * Checks the save layer through a headless game's preferences. What RideBmxGame.saveData writes is
 * read back by a second SaveData, by a restarted game and, for the SP balance, raw from the
 * rideBMX preferences, where keys and values pass through Codec and values are wrapped with
 * LookupNames.wrapName first. Values that cannot be read fall back to defaults. Each test starts
 * its own game and stops it in a finally block.
 */
package com.zalvonor.ridebmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.zalvonor.ridebmx.desktop.DesktopPlatform;
import com.zalvonor.ridebmx.state.BikeModel;
import com.zalvonor.ridebmx.state.Goal;
import com.zalvonor.ridebmx.state.Settings2;
import com.zalvonor.ridebmx.timer.Codec;
import com.zalvonor.ridebmx.timer.LookupNames;

import org.junit.Test;

public class SaveDataTest {

	@Test
	public void balanceAndBikeStatsReadBackThroughCodec() throws Exception {
		HeadlessGame game = HeadlessGame.start(new DesktopPlatform());
		try {
			game.run(() -> {
				SaveData save = RideBmxGame.saveData;
				save.setSpBalance(4321);
				BikeModel bike = save.loadBikeStats(2);
				bike.rearTravel = 0.7f;
				bike.owned = true;
				save.saveBikeStats(2, bike);

				// A second SaveData over the same preferences must see what the first one wrote.
				SaveData reread = new SaveData();
				assertEquals(4321, reread.getSpBalance());
				BikeModel back = reread.loadBikeStats(2);
				assertEquals(0.7f, back.rearTravel, 0f);
				assertTrue(back.owned);
				// Handlebar height was never set, so it keeps the 0.6 that loadBikeStats gave
				// before the save.
				assertEquals(0.6f, back.handlebarHeight, 0f);
			});
			game.run(() -> {
				// The stored key is the encoded key name, and the value decodes to the wrapped
				// text of 4321; decode's checked exception becomes a test failure.
				String stored = Gdx.app.getPreferences("rideBMX").getString(Codec.encode(SaveKeys.KEY_SP_BALANCE));
				try {
					assertEquals(LookupNames.wrapName("4321"), new String(Codec.decode(stored.getBytes())));
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			});
		} finally {
			game.stop();
		}
	}

	@Test
	public void progressSurvivesARestart() {
		HeadlessGame game = HeadlessGame.start(new DesktopPlatform());
		game.run(() -> {
			SaveData save = RideBmxGame.saveData;
			save.setSpBalance(900);
			BikeModel bike = save.loadBikeStats(3);
			bike.owned = true;
			bike.frontTravel = 0.5f;
			save.saveBikeStats(3, bike);
			save.setBikeIndex(3);
			save.getProgress().addGoal(new Goal(6));
			Settings2 settings = save.getSettings();
			settings.musicEnabled = true;
			save.saveSettings(settings);
			save.putInteger("HighScore", 1234);
			save.flush();
			save.setVibrationOn(false);
			save.setPromoAppRewardClaimed(false);
			assertFalse(save.isPromoAppRewardClaimed());
			save.setAutoScroll(true);
		});
		game.stop();
		// start begins on an empty save while restart keeps the stored preferences, so the values
		// set above must come back.
		game = HeadlessGame.restart(new DesktopPlatform());
		try {
			game.run(() -> {
				SaveData save = RideBmxGame.saveData;
				assertEquals(900, save.getSpBalance());
				assertEquals(3, save.getCurrentBike());
				assertTrue(save.getCurrentBikeStats().owned);
				assertEquals(0.5f, save.getCurrentBikeStats().frontTravel, 0f);
				assertTrue(save.getProgress().findGoalIndex(6) >= 0);
				assertTrue(save.getSettings().musicEnabled);
				assertEquals(1234, save.getInteger("HighScore", 0));
				assertFalse(save.isVibrationOn());
				assertTrue(save.isPromoAppRewardClaimed());
				assertFalse(save.isMusicOn());
			});
		} finally {
			game.stop();
		}
	}

	@Test
	public void unreadableValuesReadAsTheDefaults() {
		HeadlessGame game = HeadlessGame.start(new DesktopPlatform());
		try {
			game.run(() -> {
				SaveData save = RideBmxGame.saveData;
				// The first two values are not base64 at all; the third decodes, but its unwrapped
				// text does not parse, so each read gives the defaults asserted below.
				save.putString(Codec.encode(SaveKeys.KEY_SP_BALANCE), "not*base64");
				save.putString(Codec.encode(SaveKeys.KEY_SETTINGS), "not*base64");
				save.putString(Codec.encode(SaveKeys.KEY_BIKE_1), Codec.encode(LookupNames.wrapName("{broken").getBytes()));
				assertEquals(0, save.getSpBalance());
				assertTrue(save.getSettings().soundEnabled);
				assertFalse(save.getSettings().musicEnabled);
				BikeModel bike = save.loadBikeStats(1);
				assertEquals(1, bike.modelId);
				assertFalse(bike.owned);
			});
		} finally {
			game.stop();
		}
	}
}
