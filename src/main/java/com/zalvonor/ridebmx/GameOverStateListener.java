package com.zalvonor.ridebmx;

import com.zalvonor.ridebmx.listeners.ExtendedActionListener;

/**
 * onAction uses state directly as the next state. onSpBalanceChanged sets the target that render()
 * counts the shown value toward.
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
	public final void onAction(int state) {
		GameState.currentState = state;
	}

	@Override
	public final void onSelect(int i) {
		RideBmxGame.platform.setBannerVisible(false, -1);
		game.currentScreen.popups.get(i).show();
	}

	@Override
	public final void onSpBalanceChanged() {
		game.currentScreen.spBalance = RideBmxGame.saveData.readInt(SaveKeys.KEY_SP_BALANCE);
	}
}
