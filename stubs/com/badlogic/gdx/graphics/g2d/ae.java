package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.g2d.ae: libGDX 1.12.1's
 * TextureRegion, with g() for getTexture() as the graphics.n the asset manager loads.
 */
public class ae extends TextureRegion {

	public ae(Texture texture) {
		super(texture);
	}

	public ae(Texture texture, int x, int y, int width, int height) {
		super(texture, x, y, width, height);
	}

	/** A copy of a font page region (see g2d.b). */
	ae(TextureRegion region) {
		super(region);
	}

	/** getTexture() */
	public com.badlogic.gdx.graphics.n g() {
		return (com.badlogic.gdx.graphics.n) getTexture();
	}
}
