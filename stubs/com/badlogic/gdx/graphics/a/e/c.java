package com.badlogic.gdx.graphics.a.e;

import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.collision.BoundingBox;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.a.e.c: a wrapper around a node of
 * a libGDX 1.12.1 ModelInstance (g3d.model.Node), as graphics.a.h hands them out: h is the node's
 * globalTransform itself (the matrix the renderer reads), a(BoundingBox) extendBoundingBox.
 */
public class c {
	private final Node node;
	/** globalTransform */
	public final Matrix4 h;

	public c(Node node) {
		this.node = node;
		this.h = node.globalTransform;
	}

	/** extendBoundingBox(out) */
	public BoundingBox a(BoundingBox out) {
		return node.extendBoundingBox(out);
	}
}
