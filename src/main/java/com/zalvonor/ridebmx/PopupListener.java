package com.zalvonor.ridebmx;

import android.support.v4.app.f;

import com.zalvonor.ridebmx.listeners.ActionListener;

/**
 * Removes the last item, which relies on the popup being the most recently added item, as b() adds
 * it.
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
		f.h.a((com.badlogic.gdx.l) game.currentScreen.actors.get(0));
		game.currentScreen.items.removeIndex(game.currentScreen.items.size - 1);
	}
}
