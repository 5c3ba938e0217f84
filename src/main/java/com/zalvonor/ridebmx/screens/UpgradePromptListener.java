/*
 * Handles the upgrade prompt's answer. It hides the dialog, then on 1 starts a platform asset
 * request whose result reaches onPurchaseResult, or on -1 restores menu input and the banner.
 */
package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.Gdx;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.listeners.ActionListener;

final class UpgradePromptListener implements ActionListener
{
	final MenuScreen3 screen;
	
	
	UpgradePromptListener(MenuScreen3 screen)
	{
		this.screen = screen;
	}
	
	
	@Override
	public final void onReady()
	{
	}

	
	@Override
	public final void onAction(int actionId)
	{
		screen.upgradeDialog.shown = false;
		
		// Ids other than 1 and -1 only hide the dialog.
		if (actionId == 1)
		{
			final PurchaseResultListener purchaseListener = new PurchaseResultListener(this);
			RideBmxGame.platform.putAsset("com.zalvonor.ridebmx.upgrade", purchaseListener);
		}
		else if (actionId == -1)
		{
			Gdx.input.setInputProcessor(screen.menuView);
			RideBmxGame.platform.setBannerVisible(true, -1);
		}
	};
}
