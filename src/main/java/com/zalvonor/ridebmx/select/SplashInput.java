/*
 * Drives a two-button dialog over DialogState. touchDown records which area was hit, and touchUp
 * fires only when the matching flag is set and the release is still inside that same area. Back
 * reports action -1 with sound 7, confirm reports 1 with sound 6, and either one clears
 * readyNotified so the next update calls onReady again.
 */
package com.zalvonor.ridebmx.select;

import com.badlogic.gdx.Gdx;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.listeners.ActionListener;
import com.zalvonor.ridebmx.state2.DialogState;

public final class SplashInput extends InputController {

	private DialogState state;
	private ActionListener listener;
	
	/**
	 * Starts false, so the listener hears onReady from the first update rather than from the
	 * constructor.
	 */
	private boolean readyNotified;
	
	public SplashInput(DialogState state, ActionListener listener) {
		this.state = state;
		this.listener = listener;
	}
	


	// Update
	@Override
	public void update(float delta) {
		// onReady fires once on the first update, and again after either button resets readyNotified.
		if(!readyNotified) {
			listener.onReady();
			readyNotified = true;
		}
	}

	// Touch down
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		float x = (float) screenX / Gdx.graphics.getWidth();
		float y = (float) screenY / Gdx.graphics.getHeight();
		
		// backArea is tested first, so a touch where the areas overlap counts as back.
		if(state.backArea.contains(x, y) ) {
			state.backPressed = true;
		}
		else if(state.confirmArea.contains(x, y)) {
			state.confirmPressed = true;
		}
		
		return false;
	}
	
	// Touch up
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		float x = (float) screenX / Gdx.graphics.getWidth();
		float y = (float) screenY / Gdx.graphics.getHeight();
		
		// A press on back released over confirm matches neither branch, because each branch checks
		// its own flag.
		if(state.backPressed && state.backArea.contains(x, y)) {
			readyNotified = false;
			listener.onAction(-1);
			RideBmxGame.audio.playSound(7);
		}
		else if(state.confirmPressed && state.confirmArea.contains(x, y)) {
			readyNotified = false;
			listener.onAction(1);
			RideBmxGame.audio.playSound(6);
		}
		
		// Both flags are cleared on every release, even one outside both areas, so dragging off a
		// button cancels it.
		state.backPressed = false;
		state.confirmPressed = false;
		
		return false;
	}
	
	// Dispose
	@Override
	public void dispose() {
		if(state != null) {
			state = null;
		}
	}
}
