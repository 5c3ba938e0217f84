/*
 * Acts on game events. An action switches to the requested state and disposes any current music. A
 * selection opens that section's popup on the current screen. Ready hides the banner, logs the
 * screen and starts music. A balance change copies the saved balance into the screen.
 */
package com.zalvonor.ridebmx;

import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.screens.PopupOverlay;

final class GameStateHandler implements ExtendedActionListener {
	private RideBmxGame game;

	GameStateHandler(RideBmxGame game) {
		this.game = game;
	}

	@Override
	public final void onAction(int state) {
		GameState.currentState = state;
		if (RideBmxGame.music != null) {
			RideBmxGame.music.dispose();
			RideBmxGame.music = null;
		}
	}

	@Override
	public final void onSelect(int section) {
		game.currentScreen.popups.get(section).show();
	}

	@Override
	public final void onReady() {
		RideBmxGame.platform.setBannerVisible(false, -1);
		RideBmxGame.platform.logScreen("Game");
		RideBmxGame.playMusic();
	}

	@Override
	public final void onSpBalanceChanged() {
		game.currentScreen.spBalance = RideBmxGame.saveData.readInt(SaveKeys.KEY_SP_BALANCE);
	}
}
