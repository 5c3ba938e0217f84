package com.badlogic.gdx.graphics.a.g;

import com.badlogic.gdx.graphics.g3d.utils.RenderContext;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.a.g.k: libGDX 1.12.1's g3d
 * RenderContext under the names the project calls, made with the project's texture binder.
 */
public class k extends RenderContext {

	public k(n textureBinder) {
		super(textureBinder);
	}

	/** begin() */
	public void a() {
		begin();
	}

	/** end() */
	public void b() {
		end();
	}

	/** setDepthTest(depthFunction) */
	public void a(int depthFunction) {
		setDepthTest(depthFunction);
	}

	/** setCullFace(face) */
	public void b(int face) {
		setCullFace(face);
	}
}
