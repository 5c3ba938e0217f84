package com.badlogic.gdx.graphics.a;

import com.badlogic.gdx.graphics.a.e.c;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.a.h: libGDX 1.12.1's g3d
 * ModelInstance under the names the project uses: a the nodes (each wrapped as an a.e.c),
 * c_3 transform.
 */
public class h extends ModelInstance {
	/** nodes, each wrapped as an a.e.c */
	public final Array<c> a = new Array<c>();
	/** transform */
	public Matrix4 c_3 = transform;

	{
		for (int i = 0; i < nodes.size; i++) {
			a.add(new c(nodes.get(i)));
		}
	}

	public h(e_2 model) {
		super(model);
	}

	public h(e_2 model, Matrix4 transform) {
		super(model, transform);
	}
}
