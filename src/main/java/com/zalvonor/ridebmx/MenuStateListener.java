package com.zalvonor.ridebmx;

import com.zalvonor.ridebmx.listeners.ExtendedActionListener;

/**
 * The action value is the next state. After a score is saved, the target is reloaded and render()
 * animates toward it.
 */
final class MenuStateListener implements ExtendedActionListener {

	private RideBmxGame game;

	MenuStateListener(RideBmxGame game) {
		this.game = game;
	}

	@Override
	public final void onReady() {
		RideBmxGame.platform.setBannerVisible(true, 9);
		RideBmxGame.platform.logScreen("Menu");
	}

	@Override
	public final void onAction(int i) {
		GameState.currentState = i;
	}

	@Override
	public final void onSelect(int i) {
		RideBmxGame.platform.setBannerVisible(false, -1);
		game.currentScreen.items.get(i).show();
	}

	@Override
	public final void onScoreSaved() {
		game.currentScreen.savedSessionId = RideBmxGame.saveData.readInt(SaveKeys.SIGNATURE_FLAGS);
	}
}
