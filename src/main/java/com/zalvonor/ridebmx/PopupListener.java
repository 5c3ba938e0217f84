package com.zalvonor.ridebmx;

import com.badlogic.gdx.Gdx;
import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.listeners.ActionListener;

/**
 * Removes the last item, which relies on the popup being the most recently added item, as
 * render() adds it.
 */
final class PopupListener implements ActionListener {

	private RideBmxGame game;

	PopupListener(RideBmxGame game) {
		this.game = game;
	}

	@Override
	public final void onReady() {}

	@Override
	public final void onAction(int i) {
		game.popup.shown = false;
		Gdx.input.setInputProcessor((InputController) game.currentScreen.controllers.get(0));
		game.currentScreen.popups.removeIndex(game.currentScreen.popups.size - 1);
	}
}
