/*
 * Pairs a position with a rotation; the constructor stores the given objects without copying them.
 */
package com.zalvonor.ridebmx.state;

import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

public final class Transform {

	public Vector3 position;
	public Quaternion rotation;
	
	public Transform(Vector3 position, Quaternion rotation) {
		this.position = position;
		this.rotation = rotation;
	}
	
}
