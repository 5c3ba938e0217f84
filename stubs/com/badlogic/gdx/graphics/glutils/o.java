package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.glutils.o: libGDX 1.12.1's
 * ShapeRenderer.ShapeType, of which the project uses only Filled.
 */
public final class o {
	public static final ShapeType Filled = ShapeType.Filled;

	private o() {
	}
}
