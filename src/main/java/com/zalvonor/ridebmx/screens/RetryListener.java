package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.Gdx;
import com.zalvonor.ridebmx.listeners.ActionListener;

/**
 * Every action code has the same effect: restart and unpause are requested and the instructions
 * popup is hidden. onReady does nothing.
 */
final class RetryListener implements ActionListener {
	private GameScreen screen;

	RetryListener(GameScreen parent) {
		this.screen = parent;
	}

	@Override
	public final void onReady() {
	}

	@Override
	public final void onAction(int action) {
		this.screen.gameState.restartRequested = true;
		this.screen.gameState.pauseToggled = true;
		this.screen.instructions.shown = false;
		Gdx.input.setInputProcessor(this.screen.bike);
	}
}
