package com.badlogic.gdx.graphics.a;

import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.a.c_2: libGDX 1.12.1's g3d
 * Environment under the names the project calls.
 */
public class c_2 extends Environment {

	/** set(attribute1, attribute2) */
	public void a(Attribute attribute1, Attribute attribute2) {
		set(attribute1, attribute2);
	}

	/** set(attribute) */
	public void a(Attribute attribute) {
		set(attribute);
	}

	/** add(light) */
	public void a(DirectionalLight light) {
		add(light);
	}
}
