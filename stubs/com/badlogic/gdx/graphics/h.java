package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.h: libGDX 1.12.1's
 * PerspectiveCamera (with Camera's members) under the names the project uses: a position,
 * b direction, h near, i far, a() update(), a(boolean) update(boolean), a(x, y, z) lookAt.
 * h and i are copied into near and far by a() and a(boolean) before the real update.
 */
public class h extends PerspectiveCamera {
	/** position */
	public final Vector3 a = position;
	/** direction */
	public final Vector3 b = direction;
	/** near, copied in a() and a(boolean) */
	public float h = near;
	/** far, copied in a() and a(boolean) */
	public float i = far;

	public h() {
		super();
	}

	public h(float fieldOfViewY, float viewportWidth, float viewportHeight) {
		super(fieldOfViewY, viewportWidth, viewportHeight);
	}

	/** update() */
	public void a() {
		near = h;
		far = i;
		update();
	}

	/** update(updateFrustum) */
	public void a(boolean updateFrustum) {
		near = h;
		far = i;
		update(updateFrustum);
	}

	/** lookAt(x, y, z) */
	public void a(float x, float y, float z) {
		lookAt(x, y, z);
	}
}
