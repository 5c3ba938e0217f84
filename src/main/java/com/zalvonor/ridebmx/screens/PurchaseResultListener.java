/*
 * Passes a purchase result code to the menu screen, restoring input to its level-select view when
 * no message applies.
 */
package com.zalvonor.ridebmx.screens;

import com.zalvonor.ridebmx.listeners.ActionListener;

final class PurchaseResultListener implements ActionListener
{
	private UpgradePromptListener listener;
	
	
	PurchaseResultListener(UpgradePromptListener listener)
	{
		this.listener = listener;
	}
	
	
	@Override
	public final void onReady()
	{
	}

	
	@Override
	public final void onAction(int actionId)
	{
		// The screen is reached through the prompt listener that created this object.
		listener.screen.onPurchaseResult(actionId, listener.screen.menuView);
	};
}
