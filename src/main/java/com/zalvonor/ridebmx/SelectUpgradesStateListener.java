/*
 * Listener for UpgradeScreen, which render() builds for state 4. onReady logs the screen and hides
 * the banner, so onSelect shows the popup at index i without touching the banner. onAction moves
 * to the given state. After the upgrade view has been refreshed, render() counts the shown balance
 * toward the reloaded value.
 */
package com.zalvonor.ridebmx;

import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.screens.UpgradeScreen;

/**
 * onSpBalanceChanged requires the current screen to be an UpgradeScreen; it updates and
 * refreshes upgradeView before reloading the target.
 */
final class SelectUpgradesStateListener implements ExtendedActionListener {

	private RideBmxGame game;

	SelectUpgradesStateListener(RideBmxGame game) {
		this.game = game;
	}

	@Override
	public final void onReady() {
		RideBmxGame.platform.logScreen("SelectUpgrades");
		RideBmxGame.platform.setBannerVisible(false, -1);
	}

	@Override
	public final void onAction(int state) {
		GameState.currentState = state;
	}

	@Override
	public final void onSelect(int i) {
		game.currentScreen.popups.get(i).show();
	}

	@Override
	public final void onSpBalanceChanged() {
		((UpgradeScreen) game.currentScreen).upgradeView.initBudget();
		((UpgradeScreen) game.currentScreen).upgradeView.refreshCost();
		game.currentScreen.spBalance = RideBmxGame.saveData.readInt(SaveKeys.KEY_SP_BALANCE);
	}
}
