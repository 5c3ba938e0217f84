package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.Align;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.g2d.e: the old
 * BitmapFont.HAlignment, of which the project uses only b (CENTER). In libGDX 1.12.1 alignment
 * is an int from com.badlogic.gdx.utils.Align, which g2d.b's wrapping draw takes.
 */
public final class e {
	/** CENTER */
	public static final int b = Align.center;

	private e() {
	}
}
