/*
 * Walks the menus by clicks, from the main menu (state 1) to bike select (2) to upgrades (4) and
 * back to bike select, waiting on previousState between steps, then reads bike 0's saved stats and
 * the SP balance. Leaving upgrades with the click at 400,425 is what saves the bought levels.
 */
package com.zalvonor.ridebmx;

import static org.junit.Assert.assertEquals;

import com.zalvonor.ridebmx.desktop.DesktopPlatform;
import com.zalvonor.ridebmx.state.BikeModel;

import org.junit.Test;

/** Upgrades (state 4): the speed slider is dragged past what the SP pay for, then saved. */
public class UpgradeTest {

	@Test
	public void statRisesWithSpAndIsSavedForTheBike() {
		HeadlessGame game = HeadlessGame.start(new DesktopPlatform());
		try {
			game.waitFor("the main menu", () -> GameState.previousState == 1);
			// 100 SP buy less than the drag asks for, so the stat stops at 0.3 and the balance
			// ends at 0.
			game.run(() -> RideBmxGame.saveData.setSpBalance(100));
			game.click(490, 380);
			game.waitFor("bike select", () -> GameState.previousState == 2);
			game.click(335, 433);
			game.waitFor("upgrades", () -> GameState.previousState == 4);
			game.drag(250, 420, 270);
			game.frames(5);
			game.click(400, 425);
			game.waitFor("bike select", () -> GameState.previousState == 2);
			game.run(() -> {
				BikeModel bike = RideBmxGame.saveData.loadBikeStats(0);
				assertEquals(0.3f, bike.rearTravel, 0.001f);
				assertEquals(0.2f, bike.wheelBase, 0.001f);
				assertEquals(0, RideBmxGame.saveData.getSpBalance());
			});
		} finally {
			game.stop();
		}
	}

	/** The hop slider starts at the lowest level and is raised a step. */
	@Test
	public void aSliderAtTheLowestLevelRises() {
		HeadlessGame game = HeadlessGame.start(new DesktopPlatform());
		try {
			game.waitFor("the main menu", () -> GameState.previousState == 1);
			game.run(() -> {
				RideBmxGame.saveData.setSpBalance(100);
				BikeModel bike = RideBmxGame.saveData.loadBikeStats(0);
				// A wheel base of 0.1 is the slider's lowest level; one step up to 0.2 costs the
				// whole 100 SP.
				bike.wheelBase = 0.1f;
				RideBmxGame.saveData.saveBikeStats(0, bike);
			});
			game.click(490, 380);
			game.waitFor("bike select", () -> GameState.previousState == 2);
			game.click(335, 433);
			game.waitFor("upgrades", () -> GameState.previousState == 4);
			game.drag(210, 300, 190);
			game.click(400, 425);
			game.waitFor("bike select", () -> GameState.previousState == 2);
			game.run(() -> {
				assertEquals(0.2f, RideBmxGame.saveData.loadBikeStats(0).wheelBase, 0.001f);
				assertEquals(0, RideBmxGame.saveData.getSpBalance());
			});
		} finally {
			game.stop();
		}
	}
}
