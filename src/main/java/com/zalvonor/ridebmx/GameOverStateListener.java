package com.zalvonor.ridebmx;

import com.zalvonor.ridebmx.listeners.ExtendedActionListener;

/**
 * onAction uses i directly as the next state. onScoreSaved sets the target that render() counts the
 * shown value toward.
 */
final class GameOverStateListener implements ExtendedActionListener {

	private RideBmxGame game;

	GameOverStateListener(RideBmxGame game) {
		this.game = game;
	}

	@Override
	public final void onReady() {
		RideBmxGame.platform.setBannerVisible(true, 11);
		RideBmxGame.platform.logScreen("GameOver");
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
