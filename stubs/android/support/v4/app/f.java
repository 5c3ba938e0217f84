package android.support.v4.app;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;

/**
 * Stand-in for the obfuscated name android.support.v4.app.f: the holder of libGDX's statics
 * (com.badlogic.gdx.Gdx), under the letters the project reads: e app, f graphics, g audio,
 * h input, i files, j gl. com.badlogic.gdx.c_2.Adapter fills them from Gdx.* in create().
 * e to i are thin adapters carrying only the members the project calls; j is the real GL20.
 */
public final class f {

	public static Application e;
	public static Graphics f;
	public static Audio g;
	public static Input h;
	public static Files i;
	public static GL20 j;

	private f() {
	}

	/** Hands on to com.badlogic.gdx.Application. */
	public static final class Application {
		private final com.badlogic.gdx.Application app;

		public Application(com.badlogic.gdx.Application app) {
			this.app = app;
		}

		/** getPreferences(name), seen through the project's Preferences interface n. */
		public com.badlogic.gdx.n a(String name) {
			return new Preferences(app.getPreferences(name));
		}

		/** postRunnable(runnable) */
		public void a(Runnable runnable) {
			app.postRunnable(runnable);
		}

		/** exit() */
		public void d() {
			app.exit();
		}
	}

	/** The real com.badlogic.gdx.Preferences under the project's names (see com.badlogic.gdx.n). */
	static final class Preferences implements com.badlogic.gdx.n {
		private final com.badlogic.gdx.Preferences preferences;

		Preferences(com.badlogic.gdx.Preferences preferences) {
			this.preferences = preferences;
		}

		@Override
		public com.badlogic.gdx.n a(String key, int value) {
			preferences.putInteger(key, value);
			return this;
		}

		@Override
		public com.badlogic.gdx.n a(String key, String value) {
			preferences.putString(key, value);
			return this;
		}

		@Override
		public com.badlogic.gdx.n a(String key, boolean value) {
			preferences.putBoolean(key, value);
			return this;
		}

		@Override
		public String a(String key) {
			return preferences.getString(key);
		}

		@Override
		public void a() {
			preferences.flush();
		}

		@Override
		public int b(String key, int defValue) {
			return preferences.getInteger(key, defValue);
		}

		@Override
		public String b(String key, String defValue) {
			return preferences.getString(key, defValue);
		}

		@Override
		public boolean b(String key, boolean defValue) {
			return preferences.getBoolean(key, defValue);
		}
	}

	/** Hands on to com.badlogic.gdx.Graphics. */
	public static final class Graphics {
		private final com.badlogic.gdx.Graphics graphics;

		public Graphics(com.badlogic.gdx.Graphics graphics) {
			this.graphics = graphics;
		}

		/** getWidth() */
		public int a() {
			return graphics.getWidth();
		}

		/** getHeight() */
		public int b() {
			return graphics.getHeight();
		}

		/** getDeltaTime() */
		public float c() {
			return graphics.getDeltaTime();
		}

		/**
		 * getBufferFormat(), of which the project reads only coverageSampling, as a. The headless
		 * backend reports no format: no coverage buffer then.
		 */
		public BufferFormat e() {
			com.badlogic.gdx.Graphics.BufferFormat format = graphics.getBufferFormat();
			return new BufferFormat(format != null && format.coverageSampling);
		}
	}

	/** The part of com.badlogic.gdx.Graphics.BufferFormat the project reads. */
	public static final class BufferFormat {
		/** coverageSampling */
		public final boolean a;

		BufferFormat(boolean coverageSampling) {
			this.a = coverageSampling;
		}
	}

	/** Hands on to com.badlogic.gdx.Audio. */
	public static final class Audio {
		private final com.badlogic.gdx.Audio audio;

		public Audio(com.badlogic.gdx.Audio audio) {
			this.audio = audio;
		}

		/** newMusic(file), seen through the project's Music type com.badlogic.gdx.b.a. */
		public com.badlogic.gdx.b.a b(FileHandle file) {
			return new com.badlogic.gdx.b.a(audio.newMusic(file));
		}
	}

	/** Hands on to com.badlogic.gdx.Input. */
	public static final class Input {
		private final com.badlogic.gdx.Input input;

		public Input(com.badlogic.gdx.Input input) {
			this.input = input;
		}

		/** setInputProcessor(processor) */
		public void a(InputProcessor processor) {
			input.setInputProcessor(processor);
		}

		/** setCatchBackKey(catchBack), in 1.12.1 setCatchKey(Keys.BACK, catchBack) */
		public void a(boolean catchBack) {
			input.setCatchKey(Keys.BACK, catchBack);
		}
	}

	/** Hands on to com.badlogic.gdx.Files. */
	public static final class Files {
		private final com.badlogic.gdx.Files files;

		public Files(com.badlogic.gdx.Files files) {
			this.files = files;
		}

		/** internal(path) */
		public FileHandle b(String path) {
			return files.internal(path);
		}
	}
}
