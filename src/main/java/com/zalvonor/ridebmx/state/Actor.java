/*
 * Holds the state of one animated item: texture or region, position, size, scale, alpha, slide
 * range, rotation and timing values, plus flags that choose which animations run. Nothing in this
 * class moves these values; other code reads and writes the fields directly.
 */
package com.zalvonor.ridebmx.state;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.zalvonor.ridebmx.events.Updatable;

/**
 * Mutable per-object state with public fields; ContactHandler, for example, writes label and
 * animating directly.
 */
public final class Actor {
	
	public String label;
	public byte scaleDirection;
	public Updatable callback;
	public float scale;

	public Vector3 position;
	public Vector2 size;
	public float minX;
	public float maxX;
	public float slideStep;
	public float rotationStep;
	public float rotation;
	public float elapsed;
	public float stepInterval;
	
	public float minScale;
	public float pauseElapsed;
	public float pauseLength;
	public float maxScale;
	public float scaleUpStep;
	public float scaleDownStep;
	public boolean rotating;
	public boolean pulsing;
	public boolean fading;
	public boolean sliding;
	public boolean flipX;
	
	public Texture texture;
	public TextureRegion region;
	public boolean animating;
	public byte fadeDirection;
	public byte slideDirection;
	public int variant;
	public boolean bounces;
	public byte rotationDirection;
	public float alpha;
	public float minAlpha;
	public float alphaStep;
	
	/**
	 * radius is not stored; this overload passes no region and a fixed stepInterval of 250.
	 */
	public Actor(Texture texture, Vector3 position, float radius, Updatable callback) {
		this(texture, null, position, 250f, callback);
	}
	
	/**
	 * The caller's position vector is stored as given, not copied, so later changes to it move
	 * this actor too.
	 */
	public Actor(Texture texture, TextureRegion region, Vector3 position, float stepInterval, Updatable callback) {
		this.texture = texture;
		this.position = position;
		this.stepInterval = stepInterval;
		this.region = region;
		this.callback = callback;
		// scale is the only field given a non-default value; alpha stays 0, size stays null and
		// every flag stays false until a caller sets them.
		scale = 1;
	}
	
}
