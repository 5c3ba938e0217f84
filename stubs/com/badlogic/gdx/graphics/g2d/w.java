package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.g2d.w: libGDX 1.12.1's SpriteBatch
 * under the names the project calls.
 */
public class w extends SpriteBatch {

	/** begin() */
	public void a() {
		begin();
	}

	/** end() */
	public void b() {
		end();
	}

	/** setProjectionMatrix(projection) */
	public void a(Matrix4 projection) {
		setProjectionMatrix(projection);
	}

	/** setColor(r, g, b, a) */
	public void a(float r, float g, float b, float a) {
		setColor(r, g, b, a);
	}

	/** draw(texture, x, y) */
	public void a(Texture texture, float x, float y) {
		draw(texture, x, y);
	}

	/** draw(texture, x, y, width, height) */
	public void a(Texture texture, float x, float y, float width, float height) {
		draw(texture, x, y, width, height);
	}

	/** draw(texture, x, y, width, height, srcX, srcY, srcWidth, srcHeight, flipX, flipY) */
	public void a(Texture texture, float x, float y, float width, float height, int srcX, int srcY,
		int srcWidth, int srcHeight, boolean flipX, boolean flipY) {
		draw(texture, x, y, width, height, srcX, srcY, srcWidth, srcHeight, flipX, flipY);
	}

	/** draw(texture, x, y, originX, originY, width, height, scaleX, scaleY, rotation, srcX, ...) */
	public void a(Texture texture, float x, float y, float originX, float originY, float width, float height,
		float scaleX, float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight,
		boolean flipX, boolean flipY) {
		draw(texture, x, y, originX, originY, width, height, scaleX, scaleY, rotation, srcX, srcY, srcWidth,
			srcHeight, flipX, flipY);
	}
}
