package com.badlogic.gdx.graphics.a;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.RenderableProvider;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.a.f_2: libGDX 1.12.1's g3d
 * ModelBatch under the names the project calls.
 */
public class f_2 extends ModelBatch {

	public f_2() {
		super();
	}

	public f_2(RenderContext context) {
		super(context);
	}

	/** getCamera() */
	public Camera a() {
		return getCamera();
	}

	/** begin(camera) */
	public void a(Camera camera) {
		begin(camera);
	}

	/** render(renderableProvider) */
	public void a(RenderableProvider renderableProvider) {
		render(renderableProvider);
	}

	/** render(renderableProvider, environment) */
	public void a(RenderableProvider renderableProvider, Environment environment) {
		render(renderableProvider, environment);
	}

	/** end() */
	public void b() {
		end();
	}
}
