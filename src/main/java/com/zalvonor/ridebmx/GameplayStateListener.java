/*
 * Drives the opening MenuScreen that render() builds for states 0 and 10. onReady hides the
 * banner, registers three sound effects and asks the shared asset cache for the gameplay textures
 * and bike models. onAction then moves on to the next state. onSpBalanceChanged is empty, so this
 * screen never reloads its balance target.
 */
package com.zalvonor.ridebmx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;

final class GameplayStateListener implements ExtendedActionListener {

	private RideBmxGame game;

	GameplayStateListener(RideBmxGame game) {
		this.game = game;
	}

	@Override
	public final void onReady() {
		RideBmxGame.platform.setBannerVisible(false, -1);
		RideBmxGame.audio.registerSound(6, "sfx/tick.ogg");
		RideBmxGame.audio.registerSound(7, "sfx/tock.ogg");
		RideBmxGame.audio.registerSound(10, "sfx/burst.ogg");
		RideBmxGame.assets.load("textures/assets.png", Texture.class);
		RideBmxGame.assets.load("textures/popup_bg.png", Texture.class);
		RideBmxGame.assets.load("textures/level1.png", Texture.class);
		RideBmxGame.assets.load("textures/level1b.png", Texture.class);
		RideBmxGame.assets.load("textures/level_coming_soon.png", Texture.class);
		RideBmxGame.assets.load("textures/wheel_shadow.png", Texture.class);
		RideBmxGame.assets.load("models/2012SMBTM2.g3db", Model.class);
		RideBmxGame.assets.load("models/1987GTPro.g3db", Model.class);
		RideBmxGame.assets.load("models/2014HaroFreestyler24.g3db", Model.class);
		RideBmxGame.assets.load("models/Chopper.g3db", Model.class);
		RideBmxGame.assets.load("models/Scooter.g3db", Model.class);
		RideBmxGame.assets.load("textures/buttons.png", Texture.class);
	}

	@Override
	public final void onAction(int i) {
		// The argument is ignored, and the next state depends only on the current one. From state
		// 10 the action leads to state 2, the UnlockScreen. From state 0, or any other state, it
		// leads to state 1, the MenuScreen2.
		GameState.currentState = GameState.currentState == 10 ?
			2 : 1;
	}

	@Override
	public final void onSelect(int i) {
		game.currentScreen.popups.get(i).show();
	}

	@Override
	public final void onSpBalanceChanged() {}
}
