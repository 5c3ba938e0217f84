package com.badlogic.gdx.graphics.a.b;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.a.b.d: libGDX 1.12.1's Decal under
 * the names the project calls.
 */
public class d extends Decal {

	public d() {
		super();
	}

	/** setTextureRegion(region) */
	public void a(TextureRegion region) {
		setTextureRegion(region);
	}

	/** getTextureRegion() */
	public TextureRegion b() {
		return getTextureRegion();
	}

	/** setDimensions(width, height) */
	public void a(float width, float height) {
		setDimensions(width, height);
	}

	/** setRotationX(angle) */
	public void a(float angle) {
		setRotationX(angle);
	}

	/** setRotationY(angle) */
	public void b(float angle) {
		setRotationY(angle);
	}

	/** setBlending(srcBlendFactor, dstBlendFactor) */
	public void a(int srcBlendFactor, int dstBlendFactor) {
		setBlending(srcBlendFactor, dstBlendFactor);
	}

	/** setColor(r, g, b, a) */
	public void a(float r, float g, float b, float a) {
		setColor(r, g, b, a);
	}

	/** setPosition(x, y, z) */
	public void a(float x, float y, float z) {
		setPosition(x, y, z);
	}
}
