package com.badlogic.gdx.graphics.a.b;

import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.graphics.g3d.decals.GroupStrategy;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.a.b.e: libGDX 1.12.1's DecalBatch
 * under the names the project calls.
 */
public class e extends DecalBatch {

	public e(GroupStrategy groupStrategy) {
		super(groupStrategy);
	}

	/** add(decal) */
	public void a(Decal decal) {
		add(decal);
	}

	/** flush() */
	public void a() {
		flush();
	}
}
