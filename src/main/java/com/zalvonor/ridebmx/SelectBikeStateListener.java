package com.zalvonor.ridebmx;

import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.screens.PopupOverlay;
import com.zalvonor.ridebmx.screens.UnlockScreen;

/**
 * The item at index i must be a PopupOverlay. onSpBalanceChanged requires the current screen to
 * be an UnlockScreen, and refreshes it before reloading the target.
 */
final class SelectBikeStateListener implements ExtendedActionListener {

	private RideBmxGame game;

	SelectBikeStateListener(RideBmxGame game) {
		this.game = game;
	}

	@Override
	public final void onReady() {
		RideBmxGame.platform.setBannerVisible(true, 9);
		RideBmxGame.platform.logScreen("SelectBike");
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
		((UnlockScreen) game.currentScreen).controller.refreshStats();
		game.currentScreen.spBalance = RideBmxGame.saveData.readInt(SaveKeys.KEY_SP_BALANCE);
	}
}
