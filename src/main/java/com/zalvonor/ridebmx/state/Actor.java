package com.zalvonor.ridebmx.state;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.zalvonor.ridebmx.events.Updatable;

/**
 * Mutable per-object state with public fields; ContactHandler, for example, writes label and
 * flagged directly.
 */
public final class Actor {
	
	public String label;
	public byte kind;
	public Updatable callback;
	public float scale;

	public Vector3 position;
	public Vector2 size;
	public float velocityX;
	public float velocityY;
	public float velocityZ;
	public float drift;
	public float speed;
	public float radius;
	public float mass;
	
	public float timer;
	public float height;
	public float width;
	public float offsetX;
	public float offsetY;
	public float offsetZ;
	public boolean active;
	public boolean solid;
	public boolean visible;
	public boolean rideable;
	public boolean hasCollision;
	
	public Texture model;
	public TextureRegion body;
	public boolean flagged;
	public byte state;
	public byte stage;
	public int variant;
	public boolean destroyed;
	public byte phase;
	public float rotationX;
	public float rotationY;
	public float rotationZ;
	
	/**
	 * radius is not stored; this overload passes no body and a fixed mass of 250.
	 */
	public Actor(Texture model, Vector3 position, float radius, Updatable callback) {
		this(model, null, position, 250f, callback);
	}
	
	public Actor(Texture model, TextureRegion body, Vector3 position, float mass, Updatable callback) {
		this.model = model;
		this.position = position;
		this.mass = mass;
		this.body = body;
		this.callback = callback;
		// Every field not set here keeps its Java default.
		scale = 1;
	}
	
}
