/*
 * Handles input for a screen whose only control is a back area. The constructor reads the saved
 * progress and fills the shared ItemPickerState with seven fresh goal items, and update does
 * nothing. A touch inside backArea sets pressed, and a release inside it reports action -1 to the
 * listener and plays sound 7.
 */
package com.zalvonor.ridebmx.select;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.listeners.ActionListener;
import com.zalvonor.ridebmx.state2.ItemPickerState;
import com.zalvonor.ridebmx.state.Goal;

public final class LevelSelectInput extends InputController {
	
	private ItemPickerState state;
	private ActionListener listener;
	
	
	public LevelSelectInput(ItemPickerState state, ActionListener listener) {
		this.state = state;
		this.listener = listener;
		
		state.progress = RideBmxGame.saveData.getProgress();
		
		// Same kind order as GameInput's goals: 2, 3, 4, 5, 1, 7, 6.
		state.items = new Array<Goal>();
		state.items.add(new Goal(2));
		state.items.add(new Goal(3));
		state.items.add(new Goal(4));
		state.items.add(new Goal(5));
		state.items.add(new Goal(1));
		state.items.add(new Goal(7));
		state.items.add(new Goal(6));
	}
	
	// Update
	@Override
	public void update(float delta) {
		
	}
	
	// Touch down
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Screen pixels are divided by the screen size to give fractions from 0 to 1; on a
		// 1080x1920 screen a touch at (540, 960) becomes (0.5, 0.5) before the backArea test.
		float x = (float) screenX / Gdx.graphics.getWidth();
		float y = (float) screenY / Gdx.graphics.getHeight();
		
		if(state.backArea.contains(x, y)) {
			state.pressed = true;
		}
		
		return false;
	}
	
	// Touch up
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		float x = (float) screenX / Gdx.graphics.getWidth();
		float y = (float) screenY / Gdx.graphics.getHeight();
		
		if(state.backArea.contains(x, y)) {
			// pressed is not checked here, so a release inside backArea reports -1 even when the
			// press began outside it.
			listener.onAction(-1);
			RideBmxGame.audio.playSound(7);
		}
		
		state.pressed = false;
		
		return false;
	}
	
	// Dispose
	@Override
	public void dispose() {
		// Only the reference is cleared, and every handler reads state, so no input may reach this
		// controller after dispose.
		if(state != null) {
			state = null;
		}
	}
}
