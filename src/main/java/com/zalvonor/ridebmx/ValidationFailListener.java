package com.zalvonor.ridebmx;

import com.zalvonor.ridebmx.listeners.ExtendedActionListener;

/**
 * onReady sets a message that render() shows as a popup. None of the handlers changes the state.
 */
final class ValidationFailListener implements ExtendedActionListener {

	ValidationFailListener(RideBmxGame game) {}

	@Override
	public final void onReady() {
		GameState.pendingMessage = "Failed Validating Ride BMX";
	}

	@Override
	public final void onAction(int i) {}

	@Override
	public final void onSelect(int i) {}

	@Override
	public final void onSpBalanceChanged() {}
}
