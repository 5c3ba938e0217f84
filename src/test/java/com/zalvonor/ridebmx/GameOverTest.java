/*
 * Puts the game into game over the way a finished ride leaves it: with the ride files loaded, a
 * score above the stored best and one completed goal. It then checks how the screen settles the
 * score and what its buttons do.
 */
package com.zalvonor.ridebmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.zalvonor.ridebmx.desktop.DesktopPlatform;
import com.zalvonor.ridebmx.select.TouchInputHandler;
import com.zalvonor.ridebmx.state.Goal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Game over (state 9), entered as the ride leaves it: with the ride's files loaded and its score saved. */
public class GameOverTest {

	private HeadlessGame game;

	@Before
	public void finishARide() {
		game = HeadlessGame.start(new DesktopPlatform());
		game.waitFor("the main menu", () -> GameState.previousState == 1);
		game.run(() -> {
			new AssetLoader(null).onReady();
			RideBmxGame.assets.finishLoading();
			// Score 300 beats HighScore 200, so game over must raise the best to 300.
			RideBmxGame.saveData.putInteger("HighScore", 200);
			RideBmxGame.saveData.putInteger("Score", 300);
			RideBmxGame.saveData.getProgress().addGoal(new Goal(2));
			RideBmxGame.saveData.setSpBalance(0);
			GameState.currentState = 9;
		});
		game.waitFor("game over", () -> GameState.previousState == 9);
		game.frames(5);
	}

	@After
	public void stop() {
		game.stop();
	}

	@Test
	public void bestScoreIsRaisedAndCompletedGoalsArePaidOnce() {
		game.run(() -> {
			assertEquals(300, RideBmxGame.saveData.getInteger("HighScore", 0));
			// Goal 2 pays 15 SP onto a zero balance. Entering game over again must pay nothing
			// more and leave the goal list at one entry.
			assertEquals(15, RideBmxGame.saveData.getSpBalance());
			GameState.currentState = 1;
		});
		game.waitFor("the main menu", () -> GameState.previousState == 1);
		game.run(() -> GameState.currentState = 9);
		game.waitFor("game over", () -> GameState.previousState == 9);
		game.frames(5);
		game.run(() -> {
			assertEquals(15, RideBmxGame.saveData.getSpBalance());
			assertEquals(1, RideBmxGame.saveData.getProgress().getGoals().size);
		});
	}

	@Test
	public void storeAndBackButtonsActWhereTheyAreDrawn() {
		// The store sits at the top right, and 620,70 closes it. Back at the bottom left goes
		// through the splash, state 10, on its way to bike select.
		game.click(754, 44);
		game.run(() -> assertTrue(Gdx.input.getInputProcessor() instanceof TouchInputHandler));
		game.click(620, 70);
		game.click(44, 436);
		game.waitFor("the splash before bike select", () -> GameState.previousState == 10);
		game.waitFor("bike select", () -> GameState.previousState == 2);
	}
}
