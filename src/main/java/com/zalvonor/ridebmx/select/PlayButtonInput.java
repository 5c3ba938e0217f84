package com.zalvonor.ridebmx.select;

import android.support.v4.app.f;
import com.badlogic.gdx.graphics.n;
import com.badlogic.gdx.l;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.listeners.ActionListener;
import com.zalvonor.ridebmx.state2.PreviewState;

public final class PlayButtonInput extends l {

	private PreviewState state;
	private ActionListener listener;
	
	public PlayButtonInput(PreviewState state, ActionListener listener) {
		this.state = state;
		this.listener = listener;
		
		// The texture must already be loaded in the asset manager when this handler is built.
		state.icon = (n)RideBmxGame.assets.get("textures/game_assets.png", n.class);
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
		
		if(state.area.contains(x, y) ) {
			state.visible = true;
		}
		
		return false;
	}
	
	// Touch up
	@Override
	public boolean b(int screenX, int screenY, int pointer) {
		float x = (float) screenX / f.f.a();
		float y = (float) screenY / f.f.b();
		
		// As with the back area elsewhere, the release alone decides; visible is reset on every
		// release.
		if(state.area.contains(x, y)) {
			listener.onAction(-1);
			RideBmxGame.screens.playSound(7);
		}
		
		state.visible = false;
		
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
