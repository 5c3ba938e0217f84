package com.badlogic.gdx.graphics.a.g;

import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g3d.utils.TextureDescriptor;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.a.g.o: libGDX 1.12.1's g3d
 * TextureDescriptor with its fields under the names the project reads: a texture (as a
 * graphics.d), b minFilter, c magFilter, d uWrap, e vWrap. The binder n makes one from each real
 * descriptor it is asked to bind; a texture always gets the same graphics.d while one is in use.
 */
public class o extends TextureDescriptor<GLTexture> {
	/** texture */
	public com.badlogic.gdx.graphics.d a;
	/** minFilter */
	public TextureFilter b;
	/** magFilter */
	public TextureFilter c;
	/** uWrap */
	public TextureWrap d;
	/** vWrap */
	public TextureWrap e;

	private static final Map<GLTexture, WeakReference<com.badlogic.gdx.graphics.d>> textures =
		new WeakHashMap<GLTexture, WeakReference<com.badlogic.gdx.graphics.d>>();

	public o() {
		super();
	}

	/** The given descriptor under the project's names. */
	static o of(TextureDescriptor<? extends GLTexture> descriptor) {
		o result = new o();
		result.set(descriptor);
		result.a = texture(descriptor.texture);
		result.b = descriptor.minFilter;
		result.c = descriptor.magFilter;
		result.d = descriptor.uWrap;
		result.e = descriptor.vWrap;
		return result;
	}

	private static synchronized com.badlogic.gdx.graphics.d texture(GLTexture texture) {
		WeakReference<com.badlogic.gdx.graphics.d> known = textures.get(texture);
		com.badlogic.gdx.graphics.d wrapper = known == null ? null : known.get();
		if (wrapper == null) {
			wrapper = new com.badlogic.gdx.graphics.d(texture);
			textures.put(texture, new WeakReference<com.badlogic.gdx.graphics.d>(wrapper));
		}
		return wrapper;
	}
}
