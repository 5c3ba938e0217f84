package com.badlogic.gdx.graphics.a.a;

import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.a.a.f: libGDX 1.12.1's g3d
 * IntAttribute, of which the project calls only the factory createCullFace, as a(int).
 */
public final class f {

	private f() {
	}

	/** IntAttribute.createCullFace(face) */
	public static IntAttribute a(int face) {
		return IntAttribute.createCullFace(face);
	}
}
