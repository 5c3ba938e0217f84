package com.badlogic.gdx.graphics.a;

import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.Material;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.a.d_2: libGDX 1.12.1's g3d Material
 * under the names the project calls. The materials of an e_2 are all d_2.
 */
public class d_2 extends Material {

	public d_2(Attribute attribute) {
		super(attribute);
	}

	/** A copy of a model's material (see e_2). */
	d_2(Material material) {
		super(material);
	}

	/** set(attribute) */
	public void a(Attribute attribute) {
		set(attribute);
	}
}
