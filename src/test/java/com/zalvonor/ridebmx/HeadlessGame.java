/*
 * Boots the real game on libGDX's headless backend for tests and lets them drive it from the JUnit
 * thread. Every step runs on the render thread through postRunnable and is waited for. Tests can
 * therefore read and change static game state between frames, and failures on the render thread
 * come back as assertion errors. start wipes the preferences file first, while restart keeps it.
 * Each test must call stop so the next one gets a fresh application.
 */
package com.zalvonor.ridebmx;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.zalvonor.ridebmx.desktop.DesktopLauncher;
import com.zalvonor.ridebmx.events.GameEvents;
import com.zalvonor.ridebmx.select.SplashInput;
import com.zalvonor.ridebmx.state2.DialogState;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Runs the game as DesktopLauncher joins it, on the headless backend. GL calls go to a stand-in
 * that fills IntBuffers with 1 and answers 1 or true, so batches, textures and shaders build.
 * The mock screen is 0x0 and the mock input drops its processor, so at create the screen is made
 * 800x480 and the input keeps the processor the game sets. Preferences live under the test JVM's
 * user.home (target/home, set in the pom).
 */
final class HeadlessGame {

	/**
	 * Every GL20 method reaches this one handler. Filling each IntBuffer from position to limit
	 * answers query calls that write their result into a buffer. Methods with any other return
	 * type, including void, get null.
	 */
	static final GL20 GL = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
			(proxy, method, args) -> {
				if (args != null) {
					for (Object arg : args) {
						if (arg instanceof IntBuffer) {
							IntBuffer buffer = (IntBuffer) arg;
							for (int i = buffer.position(); i < buffer.limit(); i++) {
								buffer.put(i, 1);
							}
						}
					}
				}
				Class<?> type = method.getReturnType();
				if (type == boolean.class) {
					return true;
				}
				if (type == int.class) {
					return 1;
				}
				if (type == String.class) {
					return "";
				}
				return null;
			});

	/**
	 * The field is shared by all instances because the default uncaught handler is global. The
	 * constructor clears it, so an error from an earlier test does not fail this one.
	 */
	private static final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();

	private final HeadlessApplication app;

	private HeadlessGame(GameEvents platform) {
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> failure.set(error));
		failure.set(null);
		// The GL20 proxy is set before the game is built, so anything the game touches at
		// construction or at create goes to it.
		Gdx.gl = Gdx.gl20 = GL;
		ApplicationListener game = DesktopLauncher.createGame(platform);
		app = new HeadlessApplication(new ApplicationListener() {
			@Override
			public void create() {
				// Graphics and input are replaced here, on the render thread and before
				// game.create. The backend sets its own Gdx.graphics and Gdx.input when the
				// application is built.
				Gdx.graphics = new Screen((MockGraphics) Gdx.graphics);
				Gdx.input = new MockInput() {
					private InputProcessor processor;

					@Override
					public void setInputProcessor(InputProcessor processor) {
						this.processor = processor;
					}

					@Override
					public InputProcessor getInputProcessor() {
						return processor;
					}
				};
				game.create();
			}

			@Override
			public void resize(int width, int height) {
			}

			@Override
			public void render() {
				game.render();
			}

			@Override
			public void pause() {
				game.pause();
			}

			@Override
			public void resume() {
			}

			@Override
			public void dispose() {
				game.dispose();
			}
		}, new HeadlessApplicationConfiguration());
		// A non-null save and previousState 0 show that the game's create has run, so callers
		// start from the first state.
		waitFor("the game to start", () -> RideBmxGame.saveData != null && GameState.previousState == 0);
	}

	/** Starts the game on an empty save. */
	static HeadlessGame start(GameEvents platform) {
		// Deleting a missing file just returns false, so the first run needs no check.
		new File(System.getProperty("user.home"), ".prefs/rideBMX").delete();
		return restart(platform);
	}

	/** Starts the game on the save the last run left. */
	static HeadlessGame restart(GameEvents platform) {
		// The save is cleared so the constructor's wait sees the save made by this run, not one
		// left by the last.
		RideBmxGame.saveData = null;
		return new HeadlessGame(platform);
	}

	/** Runs the step on the render thread between two frames and waits for it. */
	void run(Runnable step) {
		CountDownLatch done = new CountDownLatch(1);
		AtomicReference<Throwable> thrown = new AtomicReference<Throwable>();
		// Throwables are caught on the render thread and the latch is counted down either way, so
		// the caller never waits on a step that threw.
		app.postRunnable(() -> {
			try {
				step.run();
			} catch (Throwable error) {
				thrown.set(error);
			}
			done.countDown();
		});
		try {
			// Twenty seconds without the step running means the render thread is stuck or dead.
			// The recorded uncaught error goes into the message.
			assertTrue("the render thread stopped: " + failure.get(), done.await(20, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		if (thrown.get() != null) {
			throw new AssertionError(thrown.get());
		}
	}

	/** Lets frames run until the condition holds, read on the render thread. */
	void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		boolean[] holds = new boolean[1];
		while (System.currentTimeMillis() < end) {
			if (failure.get() != null) {
				throw new AssertionError("waiting for " + what, failure.get());
			}
			if (app.getApplicationListener() != null && Gdx.app != null) {
				try {
					// A step that fails here, by timing out or by the condition throwing, counts
					// as not holding yet. The one-element array lets the lambda hand back its
					// result.
					run(() -> holds[0] = condition.getAsBoolean());
				} catch (AssertionError e) {
					// not started yet
				}
				if (holds[0]) {
					return;
				}
			}
			sleep(20);
		}
		fail("timed out waiting for " + what);
	}

	/** Feeds a click at a point of the 800x480 screen, counted from its top left corner. */
	void click(int x, int y) {
		run(() -> {
			Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
			Gdx.input.getInputProcessor().touchUp(x, y, 0, 0);
		});
	}

	/** The text of the message popup that has the input, or null when none has it. */
	String message() {
		String[] text = new String[1];
		run(() -> {
			if (Gdx.input.getInputProcessor() instanceof SplashInput) {
				try {
					Field state = SplashInput.class.getDeclaredField("state");
					state.setAccessible(true);
					text[0] = ((DialogState) state.get(Gdx.input.getInputProcessor())).label;
				} catch (ReflectiveOperationException e) {
					throw new AssertionError(e);
				}
			}
		});
		return text[0];
	}

	/** Feeds a drag from one x to another along the line y, in steps. */
	void drag(int fromX, int toX, int y) {
		run(() -> Gdx.input.getInputProcessor().touchDown(fromX, y, 0, 0));
		for (int i = 1; i <= 10; i++) {
			// The drag moves in ten equal steps with integer division. Dragging from 500 to 300
			// feeds 480, 460 and so on down to 300, each in its own run and so in its own frame.
			int x = fromX + (toX - fromX) * i / 10;
			run(() -> Gdx.input.getInputProcessor().touchDragged(x, y, 0));
		}
		run(() -> Gdx.input.getInputProcessor().touchUp(toX, y, 0, 0));
	}

	/** Queues the ride's files as the state 6 loader does, then enters the ride (state 7). */
	void enterRide() {
		run(() -> {
			new AssetLoader(null).onReady();
			RideBmxGame.assets.finishLoading();
			GameState.currentState = 7;
		});
		waitFor("the ride", () -> GameState.previousState == 7);
	}

	void key(int keycode) {
		run(() -> {
			Gdx.input.getInputProcessor().keyDown(keycode);
			Gdx.input.getInputProcessor().keyUp(keycode);
		});
	}

	void frames(int count) {
		for (int i = 0; i < count; i++) {
			// An empty step still waits for the render thread to reach its runnables, so each pass
			// lets at least one frame go by.
			run(() -> { });
		}
	}

	void stop() {
		app.exit();
		// The pause gives the render thread time to leave its loop and dispose the game before the
		// next test builds another.
		sleep(300);
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** The backend's screen, 800x480 in RGBA8888, with the backend's frame time. */
	private static final class Screen extends MockGraphics {
		private final MockGraphics backend;

		Screen(MockGraphics backend) {
			this.backend = backend;
		}

		@Override
		public int getWidth() {
			return 800;
		}

		@Override
		public int getHeight() {
			return 480;
		}

		@Override
		public float getDeltaTime() {
			return backend.getDeltaTime();
		}

		@Override
		public BufferFormat getBufferFormat() {
			// The format is RGBA at 8 bits each, with a 16-bit depth buffer and no stencil or
			// multisampling.
			return new BufferFormat(8, 8, 8, 8, 16, 0, 0, false);
		}
	}
}
