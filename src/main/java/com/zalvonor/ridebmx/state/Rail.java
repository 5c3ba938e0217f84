/*
 * Keeps one rail's point path and the per-attempt grind state that the rail search and grinding
 * code read and write. reset starts a fresh attempt without rebuilding the points.
 */
package com.zalvonor.ridebmx.state;

import com.badlogic.gdx.utils.Array;

/**
 * A grind rail: its points in order along the rail, and the search and grind state of the
 * current attempt on it. special marks the rails that count for the "Grind Every Rail!" goal, and
 * grinded stays set for the rest of the level once such a rail is grinded.
 */
public final class Rail {

	/**
	 * The array is final and never replaced, so its points outlive every reset. They are expected
	 * in order along the rail.
	 */
	public final Array<Transform> points;
	public int index;
	public float currentDistance;
	public float nearest;
	public float startDistance;
	public float covered;
	public float lastCovered;
	public float heading;
	public float oppositeHeading;
	public float grindSpeed;
	public boolean started;
	public boolean grinded;
	public boolean special;

	public Rail() {
		points = new Array<Transform>();
	}

	/**
	 * Clears the search and grind state of an attempt; points, special and grinded are kept.
	 */
	public final void reset() {
		index = 0;
		currentDistance = 0;
		// 0 means "not searched yet" to the rail search.
		nearest = 0;
		startDistance = 0;
		covered = 0;
		lastCovered = 0;
		heading = 0;
		oppositeHeading = 0;
		grindSpeed = 0;
		started = false;
	}
}
