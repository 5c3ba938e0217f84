package com.badlogic.gdx.a;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.ModelLoader;
import com.badlogic.gdx.assets.loaders.MusicLoader;
import com.badlogic.gdx.assets.loaders.SoundLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.a.e_2;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.loader.G3dModelLoader;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.UBJsonReader;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.a.e: libGDX 1.12.1's AssetManager under the
 * names the project calls: a(String, Class) get, b(String) unload, b(String, Class) load,
 * c(String) isLoaded, a() update. The readable names the code calls on its subclass hand on to
 * those members, so that the subclass's overrides of a/b apply to them too.
 *
 * The code asks for one file under both a real and an obfuscated class. Each pair is one asset
 * type here: Texture is loaded and got as graphics.n, BitmapFont as g2d.b, g3d.Model as
 * graphics.a.e_2, Music as b.a, Sound as b.b. The loaders registered in the constructor reuse the
 * real ones and hand back the obfuscated classes: a texture is made a graphics.n, a font's page
 * textures are graphics.n and its regions g2d.ae, a .g3db model becomes an e_2 (materials d_2),
 * and Music and Sound are wrapped as b.a and b.b when they are stored.
 */
public class e extends AssetManager {

	@SuppressWarnings({"unchecked", "rawtypes"})
	public e() {
		FileHandleResolver resolver = getFileHandleResolver();
		setLoader((Class) com.badlogic.gdx.graphics.n.class, new Textures(resolver));
		setLoader((Class) com.badlogic.gdx.graphics.g2d.b.class, new Fonts(resolver));
		setLoader((Class) e_2.class, ".g3db", new Models(resolver));
		setLoader((Class) com.badlogic.gdx.b.a.class, new MusicLoader(resolver));
		setLoader((Class) com.badlogic.gdx.b.b.class, new SoundLoader(resolver));
	}

	/** get(fileName, type) */
	@SuppressWarnings("unchecked")
	public synchronized <T> T a(final String fileName, final Class<T> type) {
		return (T) super.get(fileName, asLoaded(type));
	}

	/** unload(fileName) */
	public void b(final String fileName) {
		super.unload(fileName);
	}

	/** load(fileName, type) */
	public void b(final String fileName, final Class<?> type) {
		super.load(fileName, asLoaded(type));
	}

	/** isLoaded(fileName) */
	public boolean c(final String fileName) {
		return super.isLoaded(fileName);
	}

	/** update() */
	public boolean a() {
		return super.update();
	}

	@Override
	public synchronized <T> T get(final String fileName, final Class<T> type) {
		return a(fileName, type);
	}

	@Override
	public synchronized <T> void load(final String fileName, final Class<T> type) {
		b(fileName, type);
	}

	@Override
	public synchronized boolean contains(final String fileName) {
		return c(fileName);
	}

	/** The project's name for load: b(String, Class). */
	public void put(final String fileName, final Class<?> type) {
		b(fileName, type);
	}

	/** The project's name for unload: b(String). */
	public void remove(final String fileName) {
		b(fileName);
	}

	/** The project's name for update: a(). */
	public boolean startLoading() {
		return a();
	}

	@Override
	protected <T> void addAsset(final String fileName, final Class<T> type, T asset) {
		if (type == com.badlogic.gdx.b.a.class) {
			asset = type.cast(new com.badlogic.gdx.b.a((Music) asset));
		} else if (type == com.badlogic.gdx.b.b.class) {
			asset = type.cast(new com.badlogic.gdx.b.b((Sound) asset));
		}
		super.addAsset(fileName, type, asset);
	}

	/** The class an asset of the given type is loaded and kept under. */
	private static Class<?> asLoaded(final Class<?> type) {
		if (type == Texture.class) {
			return com.badlogic.gdx.graphics.n.class;
		}
		if (type == BitmapFont.class) {
			return com.badlogic.gdx.graphics.g2d.b.class;
		}
		if (type == Model.class) {
			return e_2.class;
		}
		if (type == Music.class) {
			return com.badlogic.gdx.b.a.class;
		}
		if (type == Sound.class) {
			return com.badlogic.gdx.b.b.class;
		}
		return type;
	}

	/** Textures a loader depends on, asked for as graphics.n like every other texture. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Array<AssetDescriptor> asLoaded(final Array<AssetDescriptor> dependencies) {
		if (dependencies != null) {
			for (int i = 0; i < dependencies.size; i++) {
				AssetDescriptor dependency = dependencies.get(i);
				if (dependency.type != asLoaded(dependency.type)) {
					AssetDescriptor loaded = new AssetDescriptor(dependency.fileName, asLoaded(dependency.type), dependency.params);
					loaded.file = dependency.file;
					dependencies.set(i, loaded);
				}
			}
		}
		return dependencies;
	}

	/** The real TextureLoader's job, making the texture a graphics.n (read in loadSync). */
	static final class Textures extends TextureLoader {
		Textures(final FileHandleResolver resolver) {
			super(resolver);
		}

		@Override
		public void loadAsync(final AssetManager manager, final String fileName, final FileHandle file,
			final TextureParameter parameter) {
		}

		@Override
		public Texture loadSync(final AssetManager manager, final String fileName, final FileHandle file,
			final TextureParameter parameter) {
			if (parameter == null) {
				return new com.badlogic.gdx.graphics.n(file, null, false);
			}
			com.badlogic.gdx.graphics.n texture = new com.badlogic.gdx.graphics.n(file, parameter.format, parameter.genMipMaps);
			texture.setFilter(parameter.minFilter, parameter.magFilter);
			texture.setWrap(parameter.wrapU, parameter.wrapV);
			return texture;
		}
	}

	/** The real BitmapFontLoader, its page textures graphics.n and its result a g2d.b. */
	static final class Fonts extends BitmapFontLoader {
		Fonts(final FileHandleResolver resolver) {
			super(resolver);
		}

		@Override
		public Array<AssetDescriptor> getDependencies(final String fileName, final FileHandle file,
			final BitmapFontParameter parameter) {
			return asLoaded(super.getDependencies(fileName, file, parameter));
		}

		@Override
		public BitmapFont loadSync(final AssetManager manager, final String fileName, final FileHandle file,
			final BitmapFontParameter parameter) {
			return new com.badlogic.gdx.graphics.g2d.b(super.loadSync(manager, fileName, file, parameter));
		}
	}

	/** The real G3dModelLoader (binary), its textures graphics.n and its result an e_2. */
	static final class Models extends G3dModelLoader {
		Models(final FileHandleResolver resolver) {
			super(new UBJsonReader(), resolver);
		}

		@Override
		public Array<AssetDescriptor> getDependencies(final String fileName, final FileHandle file,
			final ModelLoader.ModelParameters parameters) {
			return asLoaded(super.getDependencies(fileName, file, parameters));
		}

		@Override
		public Model loadSync(final AssetManager manager, final String fileName, final FileHandle file,
			final ModelLoader.ModelParameters parameters) {
			Model model = super.loadSync(manager, fileName, file, parameters);
			return model == null ? null : new e_2(model);
		}
	}
}
