package com.zalvonor.ridebmx;

import com.zalvonor.ridebmx.listeners.ExtendedActionListener;

final class PauseStateListener implements ExtendedActionListener {

	/**
	 * render() builds the screen before it updates previousState, so this holds the state that was
	 * paused from.
	 */
	private int previousState = GameState.previousState;

	PauseStateListener(RideBmxGame game) {}

	@Override
	public final void onReady() {
		RideBmxGame.platform.setBannerVisible(false, -1);
	}

	@Override
	public final void onAction(int i) {
		GameState.currentState = previousState;
	}

	@Override
	public final void onSelect(int i) {}

	@Override
	public final void onSpBalanceChanged() {}
}
