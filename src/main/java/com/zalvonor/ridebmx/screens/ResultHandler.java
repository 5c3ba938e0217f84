package com.zalvonor.ridebmx.screens;

import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.listeners.ActionListener;

final class ResultHandler implements ActionListener
{
	private BaseScreen screen;
	private InputController item;
	private boolean closeOnResult;
	
	
	ResultHandler(BaseScreen screen, boolean close, InputController item)
	{
		this.screen = screen;
		closeOnResult = close;
		this.item = item;
	}
	
	
	@Override
	public final void onReady()
	{
	}

	
	@Override
	public final void onAction(int actionId)
	{
		// Only popups added with close = true restore platform visibility. The popup is always
		// hidden before the result code is handled.
		if (closeOnResult)
		{
			RideBmxGame.platform.setBannerVisible(true, -1);
		}
		screen.pendingAction.shown = false;
		screen.onPurchaseResult(actionId, item);
	};
}
