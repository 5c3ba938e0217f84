package com.badlogic.gdx.b;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.b.b: a wrapper that hands on to a real
 * libGDX 1.12.1 com.badlogic.gdx.audio.Sound under the name the project calls. It comes from the
 * asset manager com.badlogic.gdx.a.e, which disposes it on unload.
 */
public class b implements Disposable {
	private final Sound sound;

	public b(Sound sound) {
		this.sound = sound;
	}

	/** play(volume) */
	public long a(float volume) {
		return sound.play(volume);
	}

	@Override
	public void dispose() {
		sound.dispose();
	}
}
