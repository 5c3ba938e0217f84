package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.Gdx;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.listeners.ActionListener;

final class ExitPromptListener implements ActionListener
{
	private MenuScreen3 screen;
	
	
	ExitPromptListener(MenuScreen3 screen)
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
		// The goals dialog is hidden whatever action id arrives, then control returns to the menu
		// view.
		screen.goalsDialog.shown = false;
		
		Gdx.input.setInputProcessor(screen.menuView);
		RideBmxGame.platform.setBannerVisible(true, -1);
	};
}
