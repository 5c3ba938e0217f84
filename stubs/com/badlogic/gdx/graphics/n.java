package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.n: libGDX 1.12.1's Texture under the
 * names the project calls. Every texture from the asset manager com.badlogic.gdx.a.e is one.
 */
public class n extends Texture {

	public n(FileHandle file, Pixmap.Format format, boolean useMipMaps) {
		super(file, format, useMipMaps);
	}

	/** getWidth() */
	public int i() {
		return getWidth();
	}

	/** getHeight() */
	public int j() {
		return getHeight();
	}

	/** setFilter(minFilter, magFilter) */
	public void b(TextureFilter minFilter, TextureFilter magFilter) {
		setFilter(minFilter, magFilter);
	}
}
