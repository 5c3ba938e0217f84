/*
 * Handles the back control of a preview screen held in PreviewState. The constructor takes the
 * game_assets texture into hudTexture, and update does nothing. A press inside backArea sets
 * backPressed, and a release inside it reports action -1 and plays sound 7.
 */
package com.zalvonor.ridebmx.select;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.listeners.ActionListener;
import com.zalvonor.ridebmx.state2.PreviewState;

public final class PlayButtonInput extends InputController {

	private PreviewState state;
	private ActionListener listener;
	
	public PlayButtonInput(PreviewState state, ActionListener listener) {
		this.state = state;
		this.listener = listener;
		
		// Nothing is loaded here, so this texture must already be loaded in the assets holder when
		// the constructor runs.
		state.hudTexture = RideBmxGame.assets.get("textures/game_assets.png", Texture.class);
	}

	// Update
	@Override
	public void update(float delta) {
		
	}

	// Touch down
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Coordinates become fractions of the screen width and height, matching the units of
		// backArea.
		float x = (float) screenX / Gdx.graphics.getWidth();
		float y = (float) screenY / Gdx.graphics.getHeight();
		
		if(state.backArea.contains(x, y) ) {
			state.backPressed = true;
		}
		
		return false;
	}
	
	// Touch up
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		float x = (float) screenX / Gdx.graphics.getWidth();
		float y = (float) screenY / Gdx.graphics.getHeight();
		
		// As with the back area elsewhere, the release alone decides; backPressed is reset on every
		// release.
		if(state.backArea.contains(x, y)) {
			listener.onAction(-1);
			RideBmxGame.audio.playSound(7);
		}
		
		state.backPressed = false;
		
		return false;
	}
	
	// Dispose
	@Override
	public void dispose() {
		// After this the state is null, so touch events must no longer be routed here.
		if(state != null) {
			state = null;
		}
	}
}
