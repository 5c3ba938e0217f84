package com.badlogic.gdx.graphics.a.b;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.a.b.a: libGDX 1.12.1's
 * CameraGroupStrategy for decals, made by the project with a camera.
 */
public class a extends CameraGroupStrategy {

	public a(Camera camera) {
		super(camera);
	}
}
