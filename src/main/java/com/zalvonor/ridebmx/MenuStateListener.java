package com.zalvonor.ridebmx;

import com.zalvonor.ridebmx.listeners.ExtendedActionListener;

/**
 * The action value is the next state. After the SP balance changes, the target is reloaded and
 * render() animates toward it.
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
