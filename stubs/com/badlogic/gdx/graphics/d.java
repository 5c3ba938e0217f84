package com.badlogic.gdx.graphics;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.d: a wrapper that hands on to a real
 * libGDX 1.12.1 GLTexture under the names the project's render/TextureBinder calls. The 3D
 * texture descriptor com.badlogic.gdx.graphics.a.g.o keeps one per texture, so the binder can
 * compare them with ==.
 */
public final class d {
	private final GLTexture texture;

	public d(GLTexture texture) {
		this.texture = texture;
	}

	/** bind(unit) */
	public void a(int unit) {
		texture.bind(unit);
	}

	/** unsafeSetWrap(u, v) */
	public void a(TextureWrap u, TextureWrap v) {
		texture.unsafeSetWrap(u, v);
	}

	/** unsafeSetFilter(minFilter, magFilter) */
	public void a(TextureFilter minFilter, TextureFilter magFilter) {
		texture.unsafeSetFilter(minFilter, magFilter);
	}
}
