package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.Gdx;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.listeners.ActionListener;

final class QuitDialogListener implements ActionListener {

	private MenuScreen2 screen;

	QuitDialogListener(MenuScreen2 menu) {
		screen = menu;
	}

	@Override
	public final void onReady() {
	}

	@Override
	public final void onAction(int code) {
		// Every code hides the settings dialog and sends setBannerVisible(true, 9), without
		// onSpBalanceChanged or showLoading(false).
		screen.settingsDialog.shown = false;
		Gdx.input.setInputProcessor(screen.view);

		RideBmxGame.platform.setBannerVisible(true, 9);
	}
}
