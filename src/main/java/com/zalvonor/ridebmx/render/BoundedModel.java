/*
 * Wraps a ModelInstance and, in the model-only constructor, measures the union of its nodes' boxes
 * once to fix a centre and radius; the transform constructor leaves centre zero and radius 0.
 */
package com.zalvonor.ridebmx.render;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

public final class BoundedModel extends ModelInstance
{
    public final Vector3 center;
    private Vector3 dimensions;
    private BoundingBox bounds;
    public final float radius;
    
    public BoundedModel(final Model model) {
        super(model);
        this.center = new Vector3();
        this.dimensions = new Vector3();
        final BoundingBox bounds = new BoundingBox();
        this.bounds = bounds;
        // inf() makes the first extend replace the box instead of growing it from the origin.
        bounds.inf();
        for (int size = super.nodes.size, i = 0; i < size; ++i) {
            super.nodes.get(i).extendBoundingBox(this.bounds);
        }
        this.center.set(this.bounds.getCenter(new Vector3()));
        this.dimensions.set(this.bounds.getDimensions(new Vector3()));
        // Half the box diagonal: dimensions 2, 2, 1 have length 3, so the radius is 1.5.
        this.radius = this.dimensions.len() / 2.0f;
    }
    
    public BoundedModel(final Model model, final Matrix4 transform) {
        super(model, transform);
        this.center = new Vector3();
        this.dimensions = new Vector3();
        this.bounds = new BoundingBox();
        this.radius = 0.0f;
    }
}
