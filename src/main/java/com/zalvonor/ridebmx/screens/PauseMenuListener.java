/*
 * Routes pause-menu actions for GameScreen. Action -1 requests a restart and a pause toggle, hides
 * the menu and returns input to the bike. Actions 0 and 6 go to stateListener, 30 swaps to the
 * instructions popup, and any other code is ignored.
 */
package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.Gdx;
import com.zalvonor.ridebmx.listeners.ActionListener;

final class PauseMenuListener implements ActionListener {
	private GameScreen screen;

	PauseMenuListener(GameScreen parent) {
		this.screen = parent;
	}

	@Override
	public final void onReady() {
	}

	@Override
	public final void onAction(int action) {
		switch (action) {
			case -1:
				this.screen.gameState.restartRequested = true;
				this.screen.gameState.pauseToggled = true;
				this.screen.pauseMenu.shown = false;
				Gdx.input.setInputProcessor(this.screen.bike);
				break;
			case 0:
				this.screen.stateListener.onAction(0);
				break;
			case 6:
				this.screen.stateListener.onAction(6);
				break;
			case 30:
				this.screen.pauseMenu.shown = false;
				this.screen.instructions.show();
				break;
			default:
				break;
		}
	}
}
