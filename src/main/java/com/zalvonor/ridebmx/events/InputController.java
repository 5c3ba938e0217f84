/*
 * Gives screens an input processor with empty per-frame update and dispose hooks for subclasses to
 * override.
 */
package com.zalvonor.ridebmx.events;

import com.badlogic.gdx.InputAdapter;

/**
 * An input processor that its screen also updates every frame and disposes with itself.
 */
public abstract class InputController extends InputAdapter {

	public void update(float delta) {
	}

	public void dispose() {
	}
}
