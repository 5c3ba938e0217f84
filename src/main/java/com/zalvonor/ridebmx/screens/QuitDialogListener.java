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
		// Every code hides the quit dialog and sends request(true, 9), without proceeding or
		// disabling the platform.
		screen.settingsDialog.shown = false;
		Gdx.input.setInputProcessor(screen.view);

		RideBmxGame.platform.setBannerVisible(true, 9);
	}
}
