package com.badlogic.gdx.graphics;

import com.badlogic.gdx.graphics.Texture.TextureFilter;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.o: libGDX 1.12.1's
 * Texture.TextureFilter, of which the project uses only Linear.
 */
public final class o {
	public static final TextureFilter Linear = TextureFilter.Linear;

	private o() {
	}
}
