package com.zalvonor.ridebmx;

import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.screens.PopupOverlay;

/**
 * The action value is the next state. The item at index i must be a PopupOverlay, or the cast
 * throws.
 */
final class SelectLevelStateListener implements ExtendedActionListener {

	private RideBmxGame game;

	SelectLevelStateListener(RideBmxGame game) {
		this.game = game;
	}

	@Override
	public final void onReady() {
		RideBmxGame.platform.logScreen("SelectLevel");
		RideBmxGame.platform.setBannerVisible(true, 9);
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
