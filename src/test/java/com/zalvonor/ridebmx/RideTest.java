/*
 * Drives the ride through a headless game: enter() applies a save step, swaps in audio whose music
 * is the Loop mock, enters the ride and keeps its RideController and the level's shared state,
 * which every test then reads. Reads and input go through game.run and waitFor so they happen on
 * the game thread, and values leave a lambda through one-element arrays. The helpers settle,
 * place, hop and hold set the bike up for tricks, pickups, rails and crashes. stop tears the game
 * down after each test.
 */
package com.zalvonor.ridebmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;
import com.badlogic.gdx.utils.Array;
import com.zalvonor.ridebmx.bike.RideController;
import com.zalvonor.ridebmx.bike.RideState;
import com.zalvonor.ridebmx.desktop.DesktopPlatform;
import com.zalvonor.ridebmx.physics.ModelEntity;
import com.zalvonor.ridebmx.select.LevelSelectScreen;
import com.zalvonor.ridebmx.select.PlayButtonInput;
import com.zalvonor.ridebmx.state.Actor;
import com.zalvonor.ridebmx.state.BikeModel;
import com.zalvonor.ridebmx.state.Rail;
import com.zalvonor.ridebmx.state.Settings2;
import com.zalvonor.ridebmx.timer.Task;

import org.junit.After;
import org.junit.Test;

/**
 * The ride (state 7), entered directly behind the installer check, on the placeholder level with
 * real Bullet. The level is flat, so the tests lift the bike to the floating pickups and rails.
 */
public class RideTest {

	/** Music that remembers whether it plays, so the ride's loops can be heard. */
	private static final class Loop extends MockMusic {
		/**
		 * Starts false and changes only in play and stop, so isPlaying reports which of the two
		 * the ride called last.
		 */
		boolean playing;

		@Override
		public void play() {
			playing = true;
		}

		@Override
		public void stop() {
			playing = false;
		}

		@Override
		public boolean isPlaying() {
			return playing;
		}
	}

	private HeadlessGame game;
	private RideController ride;
	/**
	 * The level state from the state2 package; the unqualified GameState read with previousState
	 * below is this package's own class.
	 */
	private com.zalvonor.ridebmx.state2.GameState level;

	/** Starts on an empty save, lets the step change the save, and enters the ride. */
	private void enter(Runnable save) {
		game = HeadlessGame.start(new DesktopPlatform());
		// Runs before enterRide so the ride loads with the changed save and, through the replaced
		// audio, with Loop music that the playing helper can inspect.
		game.run(() -> {
			save.run();
			Gdx.audio = new MockAudio() {
				@Override
				public Music newMusic(FileHandle file) {
					return new Loop();
				}
			};
		});
		game.enterRide();
		game.run(() -> {
			// The ride must have installed a RideController as the input processor, or this cast
			// fails.
			ride = (RideController) Gdx.input.getInputProcessor();
			level = RideState.of(ride);
		});
	}

	@After
	public void stop() {
		game.stop();
	}

	/**
	 * The cones start above the flat placeholder map and fall. Every contact runs the crash check,
	 * so tricks and pickups wait until the cones rest.
	 */
	private void settle() {
		// A cone that Bullet has put to sleep reports inactive, so this waits until every cone is
		// still, and then also needs the bike on the ground.
		game.waitFor("the cones to come to rest", () -> {
			for (ModelEntity cone : level.contactHandler.cones) {
				if (cone.collisionObject.isActive()) {
					return false;
				}
			}
			return ride.bike.grounded;
		});
	}

	private void hold(int key, int frames) {
		// Key down and key up are separate steps with the frames between them, so the controller
		// sees the key held for that many frames.
		game.run(() -> Gdx.input.getInputProcessor().keyDown(key));
		game.frames(frames);
		game.run(() -> Gdx.input.getInputProcessor().keyUp(key));
	}

	private Vector3 bike() {
		Vector3 at = new Vector3();
		// getTranslation fills at in place; it is read after run returns, so run must finish the
		// step first.
		game.run(() -> ride.bike.body.transform.getTranslation(at));
		return at;
	}

	private float heading() {
		float[] yaw = new float[1];
		// libGDX gives the yaw in degrees, the unit the steering checks compare against 10.
		game.run(() -> yaw[0] = ride.bike.body.transform.getRotation(new Quaternion()).getYaw());
		return yaw[0];
	}

	/** Puts the bike, still and facing +x as it starts, at a point. */
	private void place(Vector3 at) {
		game.run(() -> {
			// setToTranslation clears any rotation before the 90 degree turn about Y. The pose
			// must also be written to the collision object, or Bullet would keep the old one.
			// Zeroing the linear velocity drops the motion the bike had.
			ride.bike.body.collisionObject.setWorldTransform(ride.bike.body.transform.setToTranslation(at).rotate(Vector3.Y, 90f));
			((btRigidBody) ride.bike.body.collisionObject).setLinearVelocity(Vector3.Zero);
		});
	}

	/** Hops with SPACE and waits until the bike is off the ground. */
	private void hop() {
		game.key(Keys.SPACE);
		// The hop takes effect over frames, so this waits for the first frame with the bike off
		// the ground before any trick key is pressed.
		game.waitFor("the hop", () -> !ride.bike.grounded);
	}

	private static boolean goal(int kind) {
		// findGoalIndex gives -1 when the save holds no goal of that kind.
		return RideBmxGame.saveData.getProgress().findGoalIndex(kind) != -1;
	}

	private static boolean playing(String file) {
		// The asset is the Loop made by enter's audio factory, so this reads its playing flag.
		return RideBmxGame.assets.get(file, Music.class).isPlaying();
	}

	@Test
	public void levelLoadsWithCountdownHudAndAmbience() {
		enter(() -> {
			Settings2 settings = RideBmxGame.saveData.getSettings();
			// Music is switched on so that the ambient loop should be playing once the level is
			// up.
			settings.musicEnabled = true;
			RideBmxGame.saveData.saveSettings(settings);
		});
		game.waitFor("the bike to stand on the map", () -> ride.bike.grounded);
		int[] seconds = new int[1];
		game.run(() -> {
			assertNotNull(level.scene);
			int special = 0;
			for (Rail rail : level.rails) {
				special += rail.special ? 1 : 0;
			}
			// The placeholder level has eight rails, three of them special; the grind test relies
			// on those three.
			assertEquals(8, level.rails.size);
			assertEquals(3, special);
			for (int i = 0; i < 5; i++) {
				// User values tell the contact handler's objects apart: pickup i has 1001 + i and
				// cone i has 2001 + i, so the first pickup is 1001 and the last cone 2005.
				assertEquals(1001 + i, level.contactHandler.pickups.get(i).collisionObject.getUserValue());
				assertEquals(2001 + i, level.contactHandler.cones.get(i).collisionObject.getUserValue());
			}
			assertNotNull(level.skydome);
			assertSame(ride.bike.body.transform, level.camera.targetTransform);
			assertSame(level.contactHandler.messageBanner, level.actors.get(0));
			assertSame(level.comboPopup, level.actors.get(1));
			assertNotNull(level.hudTexture);
			assertEquals("0", level.scoreText);
			// With more than 110 seconds left, the clock reads 1: followed by the seconds past the
			// minute; 115 left gives 1:55. The text is the failure message.
			assertTrue(level.timeText, level.seconds > 110 && level.timeText.equals("1:" + (level.seconds - 60)));
			assertTrue(playing("sfx/ambient.ogg"));
			seconds[0] = level.seconds;
		});
		// Each countdown tick lowers seconds by exactly one.
		game.waitFor("the countdown to tick", () -> level.seconds == seconds[0] - 1);
		// A task that another task schedules on its last run waits for the next tick, and the
		// task after that one still counts down on this tick.
		float[] seen = new float[1];
		Task after = new Task() {
			@Override
			public void run() {
			}
		};
		Task later = new Task() {
			@Override
			public void run() {
				seen[0] = after.delay;
			}
		};
		game.run(() -> {
			// This task runs at once and schedules later from inside its own run, while after
			// starts with a delay of 100. later records how far after has counted down when later
			// first runs.
			level.scheduler.schedule(new Task() {
				@Override
				public void run() {
					level.scheduler.schedule(later, 0f, 0f, 0);
				}
			}, 0f, 0f, 0);
			level.scheduler.schedule(after, 100f, 0f, 0);
		});
		game.waitFor("the task scheduled by a task", () -> seen[0] != 0f);
		// A value below 100 shows that after was counted down on the same tick that scheduled
		// later.
		assertTrue("" + seen[0], seen[0] < 100f);
		game.waitFor("the chase camera behind the bike, looking at it", () -> {
			Vector3 bike = ride.bike.body.transform.getTranslation(new Vector3());
			// The bike faces +x, so behind means smaller x: more than 3 units back, more than 2
			// above, and looking mostly along +x.
			return level.camera.position.x < bike.x - 3f && level.camera.position.y > bike.y + 2f && level.camera.direction.x > 0.5f;
		});
	}

	@Test
	public void freeRideHasNoCountdownAndKeepsNoScore() {
		enter(() -> RideBmxGame.saveData.setFreeRide(true));
		settle();
		hop();
		game.key(Keys.SHIFT_LEFT);
		game.waitFor("the landing", () -> ride.bike.grounded && !ride.bike.tricking);
		game.frames(2);
		game.run(() -> {
			// Free ride has no scheduler, the HUD shows dashes and the score stays 0, yet the
			// combo popup still shows the bar spin's points, so tricks are counted but not banked.
			assertNull(level.scheduler);
			assertEquals(" -:--", level.timeText);
			assertEquals("  ---", level.scoreText);
			assertEquals(0, level.score);
			// Actor 1 is the combo popup, as the first test asserts.
			assertTrue(Integer.parseInt(((Actor) level.actors.get(1)).label) > 10);
		});
	}

	@Test
	public void chosenBikeAnswersTheKeys() {
		enter(() -> {
			// Bike 1's rear travel is changed before it is saved and chosen, so the ride must
			// build from the saved stats and the chosen index.
			BikeModel haro = RideBmxGame.saveData.loadBikeStats(1);
			haro.rearTravel = 0.5f;
			RideBmxGame.saveData.saveBikeStats(1, haro);
			RideBmxGame.saveData.setBikeIndex(1);
		});
		game.run(() -> {
			assertSame(RideBmxGame.assets.get("models/2014HaroFreestyler24.g3db", Model.class), ride.bike.model);
			assertEquals(54f, ride.bike.maxSpeed, 1e-4f);
			assertEquals(5, ride.bike.vehicle.getNumWheels());
		});
		settle();
		float x = bike().x;
		game.run(() -> Gdx.input.getInputProcessor().keyDown(Keys.UP));
		// M03 is the x translation of the bike's transform.
		game.waitFor("the bike to ride forward", () -> ride.bike.body.transform.val[Matrix4.M03] > x + 3f);
		game.run(() -> Gdx.input.getInputProcessor().keyUp(Keys.UP));
		// Holding S cuts the engine force to 0 and brakes wheels 2 and 3 at 0.25 each.
		game.run(() -> Gdx.input.getInputProcessor().keyDown(Keys.S));
		game.frames(2);
		game.run(() -> {
			assertEquals(0f, ride.bike.engineForce, 0f);
			assertEquals(0.25f, ride.bike.vehicle.getWheelInfo(2).getBrake(), 0f);
			assertEquals(0.25f, ride.bike.vehicle.getWheelInfo(3).getBrake(), 0f);
			Gdx.input.getInputProcessor().keyUp(Keys.S);
		});
		float heading = heading();
		// A and RIGHT steer in opposite directions, each turning the bike by more than 10 degrees
		// of yaw in 20 frames.
		hold(Keys.A, 20);
		assertTrue(heading() > heading + 10f);
		heading = heading();
		hold(Keys.RIGHT, 20);
		assertTrue(heading() < heading - 10f);
		// R puts the bike back at the start, x -97 and z -35, the same point the crash test
		// expects after a crash.
		hold(Keys.R, 1);
		Vector3 reset = bike();
		assertEquals(-97f, reset.x, 0.01f);
		assertEquals(-35f, reset.z, 0.01f);
	}

	@Test
	public void touchStickAndButtonsActLikeTheKeys() {
		enter(() -> { });
		settle();
		game.run(() -> {
			// At rest the knob sits 57 units from the control's origin on both axes.
			assertEquals(level.controlX + 57f, level.knobX, 1e-3f);
			assertEquals(level.controlY + 57f, level.knobY, 1e-3f);
			// A touch at 116,330 pushes the stick forward: the up flag is set, the throttle passes
			// 0.5 and the knob follows to y 150.
			Gdx.input.getInputProcessor().touchDown(116, 330, 0, 0);
			assertTrue(level.upPressed);
			assertTrue(level.throttle > 0.5f);
			assertEquals(150f, level.knobY, 1e-3f);
		});
		float x = bike().x;
		game.waitFor("the bike to ride forward", () -> ride.bike.body.transform.val[Matrix4.M03] > x + 3f);
		game.run(() -> {
			// Lifting the touch clears the up flag and returns the knob to its rest height.
			Gdx.input.getInputProcessor().touchUp(116, 330, 0, 0);
			assertFalse(level.upPressed);
			assertEquals(level.controlY + 57f, level.knobY, 1e-3f);
		});
		// These clicks hit the hop button, then, once the bike is airborne, the button that starts
		// a tailwhip, then the pause button.
		game.click(687, 433);
		game.waitFor("the hop", () -> !ride.bike.grounded);
		game.click(747, 383);
		game.run(() -> assertTrue(ride.bike.tailwhipActive));
		game.click(686, 36);
		game.waitFor("the pause menu", () -> Gdx.input.getInputProcessor() instanceof LevelSelectScreen);
	}

	@Test
	public void pickupsAndConesAwardTheirGoalsAndACrashResetsTheBike() {
		enter(() -> { });
		settle();
		String[] labels = new String[5];
		// The bike is placed on each pickup in turn and the banner is read two frames later.
		for (int i = 0; i < 5; i++) {
			int pickup = i;
			Vector3[] at = new Vector3[1];
			game.run(() -> at[0] = level.contactHandler.pickups.get(pickup).transform.getTranslation(new Vector3()));
			place(at[0]);
			game.frames(2);
			game.run(() -> labels[pickup] = level.contactHandler.messageBanner.label);
		}
		// The first four pickups spell RIDE letter by letter and the fifth is the hidden star;
		// goals 1 and 6 come with them, goal 7 not yet.
		assertEquals("Collected R---", labels[0]);
		assertEquals("Collected RIDE!", labels[3]);
		assertEquals("Found Hidden Star!", labels[4]);
		assertTrue(goal(1) && goal(6) && !goal(7));
		// A contact may name the cone first and the player second.
		game.run(() -> {
			ModelEntity cone = level.contactHandler.cones.get(0);
			level.contactHandler.onContactStarted(cone.collisionObject.getUserValue(), false, 1000, false);
			assertTrue(((btRigidBody) cone.collisionObject).getLinearVelocity().y > 0f);
		});
		// Touching all five cones brings the banner Hit 5 Cones! and goal 7.
		for (int i = 0; i < 5; i++) {
			int cone = i;
			Vector3[] at = new Vector3[1];
			game.run(() -> at[0] = level.contactHandler.cones.get(cone).transform.getTranslation(new Vector3()));
			place(at[0]);
			game.frames(2);
		}
		game.run(() -> assertEquals("Hit 5 Cones!", level.contactHandler.messageBanner.label));
		assertTrue(goal(7));
		// The bike goes back near the start so it can settle, hop and front flip while UP is held;
		// the crash must reset it to x -97 and then stand it up.
		place(new Vector3(-97f, 1.2f, -35f));
		settle();
		hop();
		game.run(() -> Gdx.input.getInputProcessor().keyDown(Keys.UP));
		game.key(Keys.CONTROL_LEFT);
		game.waitFor("the front flip to crash", () -> ride.bike.crashed);
		game.run(() -> Gdx.input.getInputProcessor().keyUp(Keys.UP));
		game.waitFor("the bike back at the start", () -> Math.abs(ride.bike.body.transform.val[Matrix4.M03] + 97f) < 0.01f);
		game.waitFor("the bike on its wheels", () -> ride.bike.grounded && !ride.bike.crashed);
	}

	@Test
	public void tricksScoreWithComboAndMultiplierOnTheHud() {
		enter(() -> { });
		settle();
		hop();
		game.key(Keys.SHIFT_LEFT);
		// The multiplier returns to 1 when the bar spin comes round, with the points so far in
		// comboPoints and the combo text.
		game.waitFor("the bar spin to come round", () -> level.multiplier == 1f);
		int[] combo = new int[1];
		game.run(() -> {
			assertTrue(level.comboPoints > 10);
			assertEquals("" + level.comboPoints, level.comboText);
			combo[0] = level.comboPoints;
		});
		game.waitFor("the landing", () -> level.score > 0);
		game.frames(1);
		game.run(() -> {
			// On landing the combo is banked unchanged into the score, which the score text and
			// the combo popup then show.
			assertEquals(combo[0], level.score);
			assertEquals("" + combo[0], level.scoreText);
			assertEquals("" + combo[0], ((Actor) level.actors.get(1)).label);
		});
	}

	@Test
	public void grindsScoreAndTheThreeSpecialRailsAwardTheirGoal() {
		enter(() -> { });
		settle();
		Array<Vector3> specials = new Array<Vector3>();
		game.run(() -> {
			for (Rail rail : level.rails) {
				if (rail.special) {
					// cpy keeps add from moving the rail's own first point; the copy sits one unit
					// above it.
					specials.add(rail.points.first().position.cpy().add(0f, 1f, 0f));
				}
			}
		});
		int[] score = new int[1];
		for (int i = 0; i < specials.size; i++) {
			assertFalse(goal(4));
			game.run(() -> score[0] = level.score);
			place(specials.get(i));
			game.key(Keys.X);
			game.waitFor("the rail", () -> level.onRail);
			// The award comes only on the third special rail, so the banner is still null for the
			// first two.
			String award = i < 2 ? null : "Grind Every Rail!";
			game.run(() -> assertEquals(award, level.contactHandler.messageBanner.label));
			game.waitFor("the grind to end", () -> !level.onRail);
			game.waitFor("the landing", () -> ride.bike.grounded);
			game.run(() -> assertTrue(level.score > score[0]));
		}
		assertTrue(goal(4));
	}

	@Test
	public void grindBalanceAnswersLeftAndBailsAtItsLimit() {
		enter(() -> { });
		settle();
		// On the rail at this point the balance drifts until it passes 20, and LEFT is pressed
		// only then.
		place(new Vector3(-11.2f, 4.3f, 41.25f));
		game.key(Keys.X);
		game.waitFor("the balance to tip", () -> level.balance > 20f);
		game.key(Keys.LEFT);
		float[] sweep = new float[1];
		game.waitFor("the bail", () -> {
			// Only values read while still on the rail are kept, so sweep ends as the last balance
			// before the bail.
			sweep[0] = level.onRail ? level.balance : sweep[0];
			return !level.onRail;
		});
		// Pushing LEFT swings the balance past -60 before the bike bails.
		assertTrue("" + sweep[0], sweep[0] < -60f);
	}

	@Test
	public void pauseStopsSoundsAndCountdownAndItsMenuResumesOrShowsInstructions() {
		enter(() -> {
			Settings2 settings = RideBmxGame.saveData.getSettings();
			settings.musicEnabled = true;
			RideBmxGame.saveData.saveSettings(settings);
		});
		game.key(Keys.ESCAPE);
		game.waitFor("the pause menu", () -> Gdx.input.getInputProcessor() instanceof LevelSelectScreen);
		float[] left = new float[1];
		game.run(() -> {
			assertTrue(level.paused);
			assertFalse(playing("sfx/ambient.ogg"));
			// The first scheduled task is the countdown; its delay must not change across 20
			// paused frames.
			left[0] = level.scheduler.tasks.get(0).delay;
		});
		game.frames(20);
		game.run(() -> assertEquals(left[0], level.scheduler.tasks.get(0).delay, 0f));
		// This click resumes, after which the countdown and the ambient loop must run again.
		game.click(620, 100);
		game.waitFor("the ride", () -> Gdx.input.getInputProcessor() == ride && !level.paused);
		game.waitFor("the countdown", () -> level.scheduler.tasks.get(0).delay < left[0]);
		game.run(() -> assertTrue(playing("sfx/ambient.ogg")));
		game.key(Keys.BACK);
		game.waitFor("the pause menu", () -> Gdx.input.getInputProcessor() instanceof LevelSelectScreen);
		// The click at 392,182 opens the instructions, and the click at 620,100 leaves them for
		// the ride.
		game.click(392, 182);
		game.run(() -> assertTrue(Gdx.input.getInputProcessor() instanceof PlayButtonInput));
		game.click(620, 100);
		game.waitFor("the ride", () -> Gdx.input.getInputProcessor() == ride && !level.paused);
	}

	@Test
	public void pauseMenuRestartsTheRideOrQuitsToTheMenu() {
		enter(() -> { });
		game.key(Keys.HOME);
		game.waitFor("the pause menu", () -> Gdx.input.getInputProcessor() instanceof LevelSelectScreen);
		game.click(392, 252);
		// Restart goes through the ride's loader, state 6, and the old level's world is gone by
		// then.
		game.waitFor("the ride's loader", () -> GameState.previousState == 6);
		game.run(() -> assertNull(level.world));
		game.enterRide();
		game.key(Keys.HOME);
		game.waitFor("the pause menu", () -> Gdx.input.getInputProcessor() instanceof LevelSelectScreen);
		// Quit ends on the main menu, state 1.
		game.click(392, 322);
		game.waitFor("the main menu", () -> GameState.previousState == 1);
	}

	@Test
	public void countdownEndSavesTheScoreAndShowsGameOver() {
		enter(() -> { });
		// The first task's delay is the seconds left, so 65.5 soon shows as 1:05 and 9.5 as 0:09,
		// with the seconds padded to two digits.
		game.run(() -> level.scheduler.tasks.get(0).delay = 65.5f);
		game.waitFor("the clock at 1:05", () -> level.timeText.equals("1:05"));
		game.run(() -> level.scheduler.tasks.get(0).delay = 9.5f);
		game.waitFor("the clock at 0:09", () -> level.timeText.equals("0:09"));
		game.run(() -> {
			level.score = 4321;
			level.scheduler.tasks.get(0).delay = 0.5f;
		});
		// When the countdown runs out the game moves to state 9 and the score is saved under
		// Score.
		game.waitFor("game over", () -> GameState.previousState == 9);
		game.run(() -> assertEquals(4321, RideBmxGame.saveData.getInteger("Score", 0)));
	}
}
