/*
 * Opens level select from a fresh save through the menu and bike select, then checks what the play
 * button does on each level.
 */
package com.zalvonor.ridebmx;

import static org.junit.Assert.assertEquals;

import com.zalvonor.ridebmx.desktop.DesktopPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Level select (state 3), clicked at the places its buttons are drawn. */
public class LevelSelectTest {

	private HeadlessGame game;

	@Before
	public void openLevelSelect() {
		game = HeadlessGame.start(new DesktopPlatform());
		game.waitFor("the main menu", () -> GameState.previousState == 1);
		game.click(490, 380);
		game.waitFor("bike select", () -> GameState.previousState == 2);
		game.click(476, 433);
		game.waitFor("level select", () -> GameState.previousState == 3);
		game.frames(20);
	}

	@After
	public void stop() {
		game.stop();
	}

	@Test
	public void lockedSecondLevelOffersTheUpgradeWhichAnswersUnpaid() {
		// The drag moves the carousel to the locked second level. Its play button asks for the
		// upgrade, and the refused purchase leaves the game in state 3.
		game.drag(500, 300, 200);
		game.frames(30);
		game.click(476, 425);
		assertEquals("Upgrade to full version?", game.message());
		game.click(399, 341);
		assertEquals("Unable to connect to App Store.", game.message());
		game.run(() -> assertEquals(3, GameState.currentState));
	}

	@Test
	public void playingLevelOneFailsTheInstallerCheck() {
		game.click(476, 425);
		// State 6 is reached, but the desktop names no store installer, so the check shows its
		// failure message.
		game.waitFor("the check", () -> GameState.previousState == 6);
		assertEquals("Failed Validating Ride BMX", game.message());
	}
}
