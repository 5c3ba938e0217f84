package com.badlogic.gdx.graphics.a.g;

import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.g3d.utils.TextureBinder;
import com.badlogic.gdx.graphics.g3d.utils.TextureDescriptor;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.a.g.n: libGDX 1.12.1's g3d
 * TextureBinder as the project implements it (render/TextureBinder): a(o) bind, a() begin,
 * b() end. The real interface's methods hand on to those: a texture to bind arrives as an o
 * whose a is the texture's graphics.d (the same one for the same texture). The project keeps no
 * bind counts, so they read 0.
 */
public interface n extends TextureBinder {

	/** bind(textureDescriptor); returns the unit */
	int a(o textureDescriptor);

	/** begin() */
	void a();

	/** end() */
	void b();

	@Override
	default void begin() {
		a();
	}

	@Override
	default void end() {
		b();
	}

	@Override
	default int bind(TextureDescriptor textureDescriptor) {
		return a(o.of(textureDescriptor));
	}

	@Override
	default int bind(GLTexture texture) {
		return a(o.of(new TextureDescriptor<GLTexture>(texture)));
	}

	@Override
	default int getBindCount() {
		return 0;
	}

	@Override
	default int getReuseCount() {
		return 0;
	}

	@Override
	default void resetCounts() {
	}
}
