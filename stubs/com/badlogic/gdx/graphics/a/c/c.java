package com.badlogic.gdx.graphics.a.c;

import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.a.c.c: libGDX 1.12.1's g3d
 * DirectionalLight under the name the project calls.
 */
public class c extends DirectionalLight {

	public c() {
		super();
	}

	/** set(r, g, b, directionX, directionY, directionZ) */
	public c a(float r, float g, float b, float directionX, float directionY, float directionZ) {
		set(r, g, b, directionX, directionY, directionZ);
		return this;
	}
}
