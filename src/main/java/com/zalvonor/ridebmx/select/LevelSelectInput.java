package com.zalvonor.ridebmx.select;

import android.support.v4.app.f;
import com.badlogic.gdx.l;
import com.badlogic.gdx.utils.Array;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.listeners.ActionListener;
import com.zalvonor.ridebmx.state2.ItemPickerState;
import com.zalvonor.ridebmx.state.Goal;

public final class LevelSelectInput extends l {
	
	private ItemPickerState state;
	private ActionListener listener;
	
	
	public LevelSelectInput(ItemPickerState state, ActionListener listener) {
		this.state = state;
		this.listener = listener;
		
		// Taken from the save data here, so it reflects the goals at construction time.
		state.selectedItem = RideBmxGame.saveData.getProgress();
		
		// Same kind order as GameInput's buttons: 2, 3, 4, 5, 1, 7, 6.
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
	public void a(float delta) {
		
	}
	
	// Touch down
	@Override
	public boolean a(int screenX, int screenY, int pointer) {
		float x = (float) screenX / f.f.a();
		float y = (float) screenY / f.f.b();
		
		if(state.backArea.contains(x, y)) {
			state.pressed = true;
		}
		
		return false;
	}
	
	// Touch up
	@Override
	public boolean b(int screenX, int screenY, int pointer) {
		float x = (float) screenX / f.f.a();
		float y = (float) screenY / f.f.b();
		
		// A release inside the back area triggers even without a matching press; pressed is
		// cleared on every release.
		if(state.backArea.contains(x, y)) {
			listener.onAction(-1);
			RideBmxGame.screens.playSound(7);
		}
		
		state.pressed = false;
		
		return false;
	}
	
	// Dispose
	@Override
	public void a() {
		if(state != null) {
			state = null;
		}
	}
}
