/*
 * Drives the bike select screen through the headless game. Each test starts on an empty save, sets
 * the SP balance from the render thread and clicks through from the main menu. It then checks the
 * saved balance, ownership and current bike.
 */
package com.zalvonor.ridebmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.zalvonor.ridebmx.desktop.DesktopPlatform;
import com.zalvonor.ridebmx.select.TouchInputHandler;

import org.junit.After;
import org.junit.Test;

/** Bike select (state 2), clicked at the places its buttons are drawn. */
public class BikeSelectTest {

	private HeadlessGame game;

	/**
	 * The balance is set before the Play click, so bike select reads it when it opens.
	 */
	private void openBikeSelect(int balance) {
		game = HeadlessGame.start(new DesktopPlatform());
		game.waitFor("the main menu", () -> GameState.previousState == 1);
		game.run(() -> RideBmxGame.saveData.setSpBalance(balance));
		game.click(490, 380);
		game.waitFor("bike select", () -> GameState.previousState == 2);
	}

	/** Drags the carousel one bike on and lets it come to rest. */
	private void nextBike() {
		game.drag(500, 300, 200);
		game.frames(40);
	}

	@After
	public void stop() {
		game.stop();
	}

	@Test
	public void boughtBikeCostsItsPriceStaysOwnedAndIsRidden() {
		openBikeSelect(2000);
		nextBike();
		game.click(487, 433);
		game.click(399, 341);
		game.run(() -> {
			// The second bike costs 1250 SP here: 2000 - 1250 = 750 is left after buying it.
			assertEquals(750, RideBmxGame.saveData.getSpBalance());
			assertTrue(RideBmxGame.saveData.loadBikeStats(1).owned);
		});
		game.click(476, 433);
		game.waitFor("level select", () -> GameState.previousState == 3);
		game.run(() -> assertEquals(1, RideBmxGame.saveData.getCurrentBike()));
	}

	@Test
	public void tooFewSpOffersTheStore() {
		// 1000 SP is below that 1250 price, so the buy click opens the store prompt instead, and
		// nothing is spent or owned.
		openBikeSelect(1000);
		nextBike();
		game.click(487, 433);
		game.click(399, 341);
		game.run(() -> {
			assertTrue(Gdx.input.getInputProcessor() instanceof TouchInputHandler);
			assertEquals(1000, RideBmxGame.saveData.getSpBalance());
			assertFalse(RideBmxGame.saveData.loadBikeStats(1).owned);
		});
	}

	@Test
	public void backReturnsToTheMenuAndUpgradeOpensUpgrades() {
		openBikeSelect(0);
		// Back sits at the top-left corner. The same Play click then reopens bike select before
		// the upgrade button is tried.
		game.click(45, 435);
		game.waitFor("the main menu", () -> GameState.previousState == 1);
		game.click(490, 380);
		game.waitFor("bike select", () -> GameState.previousState == 2);
		game.click(335, 433);
		game.waitFor("upgrades", () -> GameState.previousState == 4);
	}
}
