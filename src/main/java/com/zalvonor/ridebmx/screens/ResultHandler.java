package com.zalvonor.ridebmx.screens;

import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.listeners.ActionListener;

final class ResultHandler implements ActionListener
{
	private BaseScreen screen;
	private InputController screenInput;
	private boolean restoreBanner;
	
	
	ResultHandler(BaseScreen screen, boolean close, InputController screenInput)
	{
		this.screen = screen;
		restoreBanner = close;
		this.screenInput = screenInput;
	}
	
	
	@Override
	public final void onReady()
	{
	}

	
	@Override
	public final void onAction(int actionId)
	{
		// Only popups added with restoreBanner = true restore platform visibility. The popup is
		// always hidden before the result code is handled.
		if (restoreBanner)
		{
			RideBmxGame.platform.setBannerVisible(true, -1);
		}
		screen.storeDialog.shown = false;
		screen.onPurchaseResult(actionId, screenInput);
	};
}
