package com.badlogic.gdx.b;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Disposable;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.b.a: a wrapper that hands on to a real
 * libGDX 1.12.1 com.badlogic.gdx.audio.Music under the names the project calls. It comes from
 * android.support.v4.app.f.g.b(FileHandle) and from the asset manager com.badlogic.gdx.a.e.
 */
public class a implements Disposable {
	private final Music music;

	public a(Music music) {
		this.music = music;
	}

	/** play() */
	public void a() {
		music.play();
	}

	/** setLooping(looping) */
	public void a(boolean looping) {
		music.setLooping(looping);
	}

	/** setVolume(volume) */
	public void a(float volume) {
		music.setVolume(volume);
	}

	/** stop() */
	public void b() {
		music.stop();
	}

	/** isPlaying() */
	public boolean c() {
		return music.isPlaying();
	}

	@Override
	public void dispose() {
		music.dispose();
	}
}
