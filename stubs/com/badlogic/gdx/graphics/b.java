package com.badlogic.gdx.graphics;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.b: libGDX 1.12.1's Color with the
 * old constant letters the project uses (b WHITE, c BLACK, h GRAY, l YELLOW) and the alpha the
 * project writes as w. w is copied into the real alpha a where one of these is used
 * (glutils.n's rect).
 */
public class b extends Color {
	public static final Color b = Color.WHITE;
	public static final Color c = Color.BLACK;
	public static final Color h = Color.GRAY;
	public static final Color l = Color.YELLOW;

	/** alpha, as the project writes it */
	public float w;

	public b(float r, float g, float b, float a) {
		super(r, g, b, a);
		this.w = a;
	}
}
