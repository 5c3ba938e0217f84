package com.zalvonor.ridebmx;

import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.screens.PopupOverlay;

/**
 * Listener for MenuScreen in states 0 and 10. onReady registers sound ids 6, 7 and 10 and queues
 * the textures and models used by the later screens.
 */
final class GameplayStateListener implements ExtendedActionListener {

	private RideBmxGame game;

	GameplayStateListener(RideBmxGame game) {
		this.game = game;
	}

	@Override
	public final void onReady() {
		RideBmxGame.platform.setTrackVolume(false, -1);
		RideBmxGame.screens.registerSound(6, "sfx/tick.ogg");
		RideBmxGame.screens.registerSound(7, "sfx/tock.ogg");
		RideBmxGame.screens.registerSound(10, "sfx/burst.ogg");
		RideBmxGame.assets.put("textures/assets.png", com.badlogic.gdx.graphics.n.class);
		RideBmxGame.assets.put("textures/popup_bg.png", com.badlogic.gdx.graphics.n.class);
		RideBmxGame.assets.put("textures/level1.png", com.badlogic.gdx.graphics.n.class);
		RideBmxGame.assets.put("textures/level1b.png", com.badlogic.gdx.graphics.n.class);
		RideBmxGame.assets.put("textures/level_coming_soon.png", com.badlogic.gdx.graphics.n.class);
		RideBmxGame.assets.put("textures/wheel_shadow.png", com.badlogic.gdx.graphics.n.class);
		RideBmxGame.assets.put("models/2012SMBTM2.g3db", com.badlogic.gdx.graphics.a.e_2.class);
		RideBmxGame.assets.put("models/1987GTPro.g3db", com.badlogic.gdx.graphics.a.e_2.class);
		RideBmxGame.assets.put("models/2014HaroFreestyler24.g3db", com.badlogic.gdx.graphics.a.e_2.class);
		RideBmxGame.assets.put("models/Chopper.g3db", com.badlogic.gdx.graphics.a.e_2.class);
		RideBmxGame.assets.put("models/Scooter.g3db", com.badlogic.gdx.graphics.a.e_2.class);
		RideBmxGame.assets.put("textures/buttons.png", com.badlogic.gdx.graphics.n.class);
	}

	@Override
	public final void onAction(int i) {
		// The argument is ignored: from state 10 this goes to state 2, and from any other state to
		// state 1.
		GameState.currentState = GameState.currentState == 10 ?
			2 : 1;
	}

	@Override
	public final void onSelect(int i) {
		((PopupOverlay) game.currentScreen.items.get(i)).show();
	}

	@Override
	public final void onScoreSaved() {}
}
