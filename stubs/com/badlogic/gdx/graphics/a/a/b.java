package com.badlogic.gdx.graphics.a.a;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.a.a.b: libGDX 1.12.1's g3d
 * ColorAttribute under the names the project uses: g the AmbientLight type, a(Color)
 * createDiffuse.
 */
public class b extends ColorAttribute {
	/** AmbientLight */
	public static final long g = ColorAttribute.AmbientLight;

	public b(long type, float r, float g, float b, float a) {
		super(type, r, g, b, a);
	}

	/** createDiffuse(color) */
	public static ColorAttribute a(Color color) {
		return createDiffuse(color);
	}
}
