package com.zalvonor.ridebmx.select;

import com.badlogic.gdx.Gdx;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.listeners.ActionListener;
import com.zalvonor.ridebmx.state2.DialogState;

public final class SplashInput extends InputController {

	private DialogState state;
	private ActionListener listener;
	
	private boolean introShown;
	
	public SplashInput(DialogState state, ActionListener listener) {
		this.state = state;
		this.listener = listener;
	}
	


	// Update
	@Override
	public void update(float delta) {
		// onReady fires once on the first update, and again after either button resets introShown.
		if(!introShown) {
			listener.onReady();
			introShown = true;
		}
	}

	// Touch down
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		float x = (float) screenX / Gdx.graphics.getWidth();
		float y = (float) screenY / Gdx.graphics.getHeight();
		
		// nextArea is tested first, so a touch where the areas overlap counts as next.
		if(state.nextArea.contains(x, y) ) {
			state.selected = true;
		}
		else if(state.confirmArea.contains(x, y)) {
			state.pressed = true;
		}
		
		return false;
	}
	
	// Touch up
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		float x = (float) screenX / Gdx.graphics.getWidth();
		float y = (float) screenY / Gdx.graphics.getHeight();
		
		// Acts only if the press began in the same area and the release is still inside it.
		if(state.selected && state.nextArea.contains(x, y)) {
			introShown = false;
			listener.onAction(-1);
			RideBmxGame.screens.playSound(7);
		}
		else if(state.pressed && state.confirmArea.contains(x, y)) {
			introShown = false;
			listener.onAction(1);
			RideBmxGame.screens.playSound(6);
		}
		
		state.selected = false;
		state.pressed = false;
		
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
