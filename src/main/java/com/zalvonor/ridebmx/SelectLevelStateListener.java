/*
 * Listener for MenuScreen3, which render() builds for state 3. onAction switches to the state it
 * is given. onSelect hides the banner before it shows the popup at index i. onSpBalanceChanged
 * reloads the saved SP balance as the target that render() counts the shown value toward.
 */
package com.zalvonor.ridebmx;

import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.screens.PopupOverlay;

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
