package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.math.Matrix4;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.glutils.n: libGDX 1.12.1's
 * ShapeRenderer under the names the project calls. The rect copies each colour's alpha as the
 * project writes it (graphics.b's w) into the real alpha before drawing.
 */
public class n extends ShapeRenderer {

	/** setProjectionMatrix(matrix) */
	public void a(Matrix4 matrix) {
		setProjectionMatrix(matrix);
	}

	/** begin(type) */
	public void a(ShapeType type) {
		begin(type);
	}

	/** end() */
	public void a() {
		end();
	}

	/** rect(x, y, width, height, col1, col2, col3, col4) */
	public void a(float x, float y, float width, float height, com.badlogic.gdx.graphics.b col1,
		com.badlogic.gdx.graphics.b col2, com.badlogic.gdx.graphics.b col3, com.badlogic.gdx.graphics.b col4) {
		rect(x, y, width, height, alpha(col1), alpha(col2), alpha(col3), alpha(col4));
	}

	private static com.badlogic.gdx.graphics.b alpha(com.badlogic.gdx.graphics.b color) {
		color.a = color.w;
		return color;
	}
}
