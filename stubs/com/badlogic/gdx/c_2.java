package com.badlogic.gdx;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.c_2: the application listener as the project
 * implements it (a create, b render, c pause, d dispose). Adapter turns one into a real libGDX
 * 1.12.1 ApplicationListener for a backend.
 */
public interface c_2 {

	/** create() */
	void a();

	/** render() */
	void b();

	/** pause() */
	void c();

	/** dispose() */
	void d();

	/**
	 * The real ApplicationListener a backend runs: create() fills the statics of
	 * android.support.v4.app.f from Gdx.* and then calls a(); render, pause and dispose hand on to
	 * b, c and d; resize and resume do nothing, as the project has no such step.
	 */
	public static class Adapter implements ApplicationListener {
		private final c_2 listener;

		public Adapter(c_2 listener) {
			this.listener = listener;
		}

		@Override
		public void create() {
			android.support.v4.app.f.e = new android.support.v4.app.f.Application(Gdx.app);
			android.support.v4.app.f.f = new android.support.v4.app.f.Graphics(Gdx.graphics);
			android.support.v4.app.f.g = new android.support.v4.app.f.Audio(Gdx.audio);
			android.support.v4.app.f.h = new android.support.v4.app.f.Input(Gdx.input);
			android.support.v4.app.f.i = new android.support.v4.app.f.Files(Gdx.files);
			android.support.v4.app.f.j = Gdx.gl;
			listener.a();
		}

		@Override
		public void resize(int width, int height) {
		}

		@Override
		public void render() {
			listener.b();
		}

		@Override
		public void pause() {
			listener.c();
		}

		@Override
		public void resume() {
		}

		@Override
		public void dispose() {
			listener.d();
		}
	}
}
