package com.zalvonor.ridebmx;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.bullet.Bullet;
import com.zalvonor.ridebmx.events.GameEvents;
import com.zalvonor.ridebmx.render.ResourceCache;
import com.zalvonor.ridebmx.screens.BaseScreen;
import com.zalvonor.ridebmx.screens.GameScreen;
import com.zalvonor.ridebmx.screens.MenuScreen;
import com.zalvonor.ridebmx.screens.MenuScreen2;
import com.zalvonor.ridebmx.screens.MenuScreen3;
import com.zalvonor.ridebmx.screens.MessageDialogScreen;
import com.zalvonor.ridebmx.screens.ScoreScreen;
import com.zalvonor.ridebmx.screens.ShopScreen;
import com.zalvonor.ridebmx.screens.UnlockScreen;
import com.zalvonor.ridebmx.screens.UpgradeScreen;

import java.util.Random;

/**
 * Screens are driven by GameState.currentState. render() rebuilds the screen whenever it differs
 * from previousState.
 */
public final class RideBmxGame extends ApplicationAdapter {

	/**
	 * Set from the platform string in the constructor; decides which screen state 6 shows.
	 */
	private static boolean legacyPlatform = false;

	public static ResourceCache assets;
	BaseScreen currentScreen;
	MessageDialogScreen popup;

	private boolean initialized = false;

	public static SaveData saveData;
    public static GameEvents platform;
    public static AudioPlayer audio;
	public static boolean soundOn = false;
	public static boolean musicOn = false;
	public static Music music;
	public static boolean loaded = false;

	public RideBmxGame(GameEvents platform) {
		this.platform = platform;
		String currentTrack = platform.getCurrentTrack();
		// This is true only when the track string starts with one of the two prefixes and also
		// contains "ue|". Otherwise state 6 opens the ValidationFailListener screen.
		legacyPlatform = (currentTrack.startsWith("om.and") || currentTrack.startsWith("om.goo"))
			&& platform.getCurrentTrack().contains("ue|");
	}

	/**
	 * Does nothing when music is disabled in the settings. A new track is created only when music
	 * is null or not playing, and a track that is not playing is disposed first.
	 */
	public static void playMusic() {
		if (!saveData.getSettings().musicEnabled) {
			return;
		}
		boolean play = new Random().nextBoolean();
		if (play) {
		}
		if (music == null || !music.isPlaying()) {
			if (music != null) {
				music.dispose();
			}
			music = Gdx.audio.newMusic(Gdx.files.internal("music/punksong.ogg"));
			music.play();
			music.setLooping(true);
			music.setVolume(0.075f);		
		}
	}

	/**
	 * Runs once, and only after loaded is set; earlier calls return with no side effects. Assets
	 * finish loading before SaveData is built, and saveData must exist before its settings are
	 * read.
	 */
	@Override
	public final void create() {
		if (initialized || !loaded) {
			return;
		}
		Bullet.init();

		assets = new ResourceCache();
		assets.update();
		assets.load("fonts/prosto_one.fnt", BitmapFont.class);		
		assets.load("textures/background.jpg", Texture.class);
		assets.load("textures/zalvonor.png", Texture.class);
		assets.load("textures/man_on_bike.png", Texture.class);
		assets.load("textures/accents.png", Texture.class);
		assets.load("textures/dots.png", Texture.class);
		assets.load("textures/logo.png", Texture.class);
		assets.load("textures/ellipse.png", Texture.class);
		assets.finishLoading();
        
        saveData = new SaveData(); 

        audio = new AudioPlayer();
        audio.enabled = saveData.getSettings().soundEnabled;
		
		// -1 matches no state, so the next render() builds the state 0 screen.
		GameState.previousState = -1;
		GameState.currentState = 0;
		Gdx.input.setCatchKey(Keys.BACK, true);
		platform.resume();
        initialized = true;
	}

	private byte countDirection = 0;
	private float countStep = 0;

	@Override
	public final void render() {
		if (GameState.previousState != GameState.currentState) {
			if (currentScreen != null) {
				currentScreen.dispose();
				currentScreen = null;
			}
			// States 0 and 10 share MenuScreen; GameplayStateListener tells them apart. A state
			// with no case leaves currentScreen null.
			switch (GameState.currentState) {
				case 0:
				case 10:
					currentScreen = new MenuScreen(new GameplayStateListener(this));
					break;
				case 1:
					currentScreen = new MenuScreen2(new MenuStateListener(this));
					break;
				case 2:
					currentScreen = new UnlockScreen(new SelectBikeStateListener(this));
					break;
				case 3:
					currentScreen = new MenuScreen3(new SelectLevelStateListener(this));
					break;
				case 4:
					currentScreen = new UpgradeScreen(new SelectUpgradesStateListener(this));
					break;
				case 6:
					if (!legacyPlatform) {
						currentScreen = new MenuScreen2(new ValidationFailListener(this));
					} else {
						currentScreen = new MenuScreen(new AssetLoader(this));
					}
					break;
				case 7:
					currentScreen = new GameScreen(new GameStateHandler(this));
					break;
				case 8:
					currentScreen = new ShopScreen("Resuming...", new PauseStateListener(this));
					break;
				case 9:
					currentScreen = new ScoreScreen(new GameOverStateListener(this));
					break;
				// This returns before previousState is updated, so state 11 is handled again on
				// every frame. dispose() nulls whatever it disposes, so the repeat calls skip it.
				case 11:
					dispose();
					Gdx.app.exit();
					return;
			}
		
			GameState.previousState = GameState.currentState;
		}
			// A pending message in GameState.pendingMessage is shown once as a popup on any screen
			// except ShopScreen, then cleared.
			if (!(currentScreen instanceof ShopScreen)) {
				if (GameState.pendingMessage != null && GameState.pendingMessage != "") {
					popup = new MessageDialogScreen(GameState.pendingMessage, new PopupListener(this));
					currentScreen.popups.add(popup);
					popup.show();
					GameState.pendingMessage = null;
				}
			}

		// animate the shown value towards the saved one
		if (currentScreen != null) {
			// The shown value steps toward spBalance. The step size is fixed when a count
			// starts, and counting is paused while in state 8.
			if (GameState.currentState != 8) {
				if (currentScreen.spBalance != currentScreen.shownSpBalance) {
					if (countStep == 0) {
						if (currentScreen.spBalance > currentScreen.shownSpBalance) {
							countDirection = 1;
						} else {
							countDirection = -1;
						}
						// The step is 2.5% of the gap, clamped to 1..500. For example, a gap of
						// 1000 gives a step of 25 and takes 40 frames; a gap of 40000 clamps to
						// 500 and takes 80 frames.
						countStep = MathUtils.clamp(Math.abs(currentScreen.spBalance - currentScreen.shownSpBalance) * 0.025f, 1, 500);
					}
					currentScreen.shownSpBalance += (countDirection == 1 ? countStep : -countStep);
					// The last step can overshoot, so the value is snapped onto the target.
					if ((countDirection == 1 && currentScreen.shownSpBalance > currentScreen.spBalance) ||
							(countDirection == -1 && currentScreen.shownSpBalance < currentScreen.spBalance)) {
						currentScreen.shownSpBalance = currentScreen.spBalance;
					}
					if (currentScreen.shownSpBalance == currentScreen.spBalance) {
						countStep = 0;
						countDirection = 0;
					}
					currentScreen.spBalanceText = "" + currentScreen.shownSpBalance;
				}		
			}
		}
		if (currentScreen != null) {
			currentScreen.render(Gdx.graphics.getDeltaTime());
		}
	}

	/**
	 * Pausing GameScreen moves to state 6; any other screen except MenuScreen moves to state 8.
	 * From MenuScreen the state is left unchanged.
	 */
	@Override
	public final void pause() {
		if (currentScreen != null) {
			if (!(currentScreen instanceof MenuScreen)) {
				if (currentScreen instanceof GameScreen) {
					GameState.currentState = 6;
				} else {
					GameState.currentState = 8;	
				}
				if (currentScreen instanceof UnlockScreen) {
					saveData.putBoolean("SelectBikeAutoScroll", true);
					saveData.flush();
				}
			}
		}
	}

	/**
	 * Each field is nulled after it is disposed, so a repeat call skips it.
	 */
	@Override
	public final void dispose() {
		if (assets != null) {
			assets.dispose();
			assets = null;
		}
		if (currentScreen != null) {
			currentScreen.dispose();
			currentScreen = null;
		}
		if (audio != null) {
			audio.disposeSounds();
			audio = null;
		}
		if (music != null) {
			music.dispose();
			music = null;
		}
	}
}
