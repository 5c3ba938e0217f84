package com.badlogic.gdx.graphics.a.g;

import com.badlogic.gdx.graphics.a.e_2;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.a.g.j: libGDX 1.12.1's
 * ModelBuilder, of which the project calls createBox, as a(...) returning the model as an e_2.
 */
public class j extends ModelBuilder {

	public j() {
		super();
	}

	/** createBox(width, height, depth, material, attributes) */
	public e_2 a(float width, float height, float depth, Material material, long attributes) {
		return new e_2(createBox(width, height, depth, material, attributes));
	}
}
