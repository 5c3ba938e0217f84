/*
 * Drives the main menu buttons on the headless game and checks what each one saves, opens or hands
 * to the platform. Platform replaces DesktopPlatform where a test must see the links opened or
 * control the promoted-app answer.
 */
package com.zalvonor.ridebmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.Array;
import com.zalvonor.ridebmx.desktop.DesktopPlatform;
import com.zalvonor.ridebmx.select.SocialScreen;

import org.junit.After;
import org.junit.Test;

import services.AdService;

/** The main menu (state 1), clicked at the places its buttons are drawn. */
public class MainMenuTest {

	/** The desktop platform, with the promoted app installed when asked, recording the links it opens. */
	static final class Platform extends DesktopPlatform {
		/**
		 * Read through isPromoAppInstalled, and false unless a test sets it.
		 */
		boolean promoInstalled;
		final Array<String> links = new Array<String>();

		@Override
		public void openUrl(String path) {
			links.add(path);
		}

		@Override
		public boolean isPromoAppInstalled() {
			return promoInstalled;
		}
	}

	private HeadlessGame game;

	private void openMenu(DesktopPlatform platform) {
		game = HeadlessGame.start(platform);
		game.waitFor("the main menu", () -> GameState.previousState == 1);
	}

	@After
	public void stop() {
		// The video answer is static, so it is reset here to keep one test's setting out of the
		// next.
		AdService.completeVideos(false);
		game.stop();
	}

	@Test
	public void playOpensBikeSelect() {
		openMenu(new DesktopPlatform());
		game.click(490, 380);
		game.waitFor("bike select", () -> GameState.previousState == 2);
	}

	@Test
	public void optionsToggleMusicAndSoundSavedAndApplied() {
		openMenu(new DesktopPlatform());
		game.click(760, 440);
		game.run(() -> assertTrue(Gdx.input.getInputProcessor() instanceof com.zalvonor.ridebmx.select.SettingsScreen));
		// Each click flips one setting. Afterwards music must be on and sound off, both in the
		// save and in the live audio switch.
		game.click(450, 200);
		game.click(450, 310);
		game.run(() -> {
			assertTrue(RideBmxGame.saveData.getSettings().musicEnabled);
			assertFalse(RideBmxGame.saveData.getSettings().soundEnabled);
			assertFalse(RideBmxGame.audio.enabled);
		});
		game.click(620, 100);
		game.run(() -> assertTrue(Gdx.input.getInputProcessor() instanceof SocialScreen));
	}

	@Test
	public void storeRefusesPacksPastTheCapAndOtherwiseAnswersUnpaid() {
		openMenu(new DesktopPlatform());
		// At this balance the store refuses the pack with the cap message. The other row still
		// goes to billing, which answers unpaid, so the balance is unchanged.
		game.run(() -> RideBmxGame.saveData.setSpBalance(24000));
		game.click(760, 40);
		game.click(470, 160);
		assertEquals("Maximum SP Reached!", game.message());
		game.click(399, 341);
		game.click(760, 40);
		game.click(470, 370);
		assertEquals("Unable to connect to App Store.", game.message());
		game.run(() -> assertEquals(24000, RideBmxGame.saveData.getSpBalance()));
	}

	@Test
	public void rewardsCreditTheBalanceAndThePromoOnlyOnce() {
		Platform platform = new Platform();
		platform.promoInstalled = true;
		openMenu(platform);
		game.run(() -> RideBmxGame.saveData.setBikeIndex(0));
		game.click(760, 115);
		game.click(300, 185);
		assertEquals("Video was unable to play at this time. Try Back Later!", game.message());
		game.click(399, 341);
		// The first video fails under the default answer. Once videos complete, a watched video
		// pays 25.
		AdService.completeVideos(true);
		game.click(760, 115);
		game.click(300, 185);
		game.run(() -> assertEquals(25, RideBmxGame.saveData.getSpBalance()));
		game.click(760, 115);
		// The promo reward is clicked twice, but the balance only rises from 25 to 75, so it pays
		// 50 once.
		game.click(300, 250);
		game.click(760, 115);
		game.click(300, 250);
		game.run(() -> {
			assertEquals(75, RideBmxGame.saveData.getSpBalance());
			assertEquals(0, RideBmxGame.saveData.getCurrentBike());
		});
	}

	@Test
	public void socialLinksGoToThePlatform() {
		Platform platform = new Platform();
		openMenu(platform);
		game.click(760, 365);
		game.click(760, 300);
		assertEquals("http://twitter.com/sample_studio", platform.links.get(0));
		assertEquals("http://facebook.com/sample_studio", platform.links.get(1));
	}

	@Test
	public void escapeLeavesTheGame() {
		openMenu(new DesktopPlatform());
		game.run(() -> {
			Gdx.input.getInputProcessor().keyDown(Input.Keys.ESCAPE);
			// ESCAPE switches to state 11 within the same call, and the exit then nulls the asset
			// manager.
			assertEquals(11, GameState.currentState);
		});
		game.waitFor("the exit", () -> RideBmxGame.assets == null);
		assertNull(RideBmxGame.assets);
	}

	@Test
	public void pausingShowsTheResumeScreenAndReturns() {
		openMenu(new DesktopPlatform());
		// Pause is sent through the application listener as the backend would send it. The game
		// shows the resume screen, state 8, and then returns to the menu by itself.
		game.run(() -> Gdx.app.getApplicationListener().pause());
		game.waitFor("the resume screen", () -> GameState.previousState == 8);
		game.waitFor("the main menu", () -> GameState.previousState == 1);
	}
}
