/*
 * Culls a bounded model by testing a sphere, centred at its translation plus center offset,
 * against the camera frustum.
 */
package com.zalvonor.ridebmx.timer;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;
import com.zalvonor.ridebmx.render.BoundedModel;

public final class FrustumUtil {
	private static Vector3 position = new Vector3();

	public static boolean isInFrustum(Camera cam, BoundedModel instance) {
		instance.transform.getTranslation(position);
		// The center is added unrotated and the radius unscaled, so only the translation moves the
		// sphere.
		position.add(instance.center);
		return cam.frustum.sphereInFrustum(position, instance.radius);
	}
}
