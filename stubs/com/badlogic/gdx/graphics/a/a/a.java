package com.badlogic.gdx.graphics.a.a;

import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.a.a.a: libGDX 1.12.1's g3d
 * BlendingAttribute, made by the project with an opacity.
 */
public class a extends BlendingAttribute {

	public a(float opacity) {
		super(opacity);
	}
}
