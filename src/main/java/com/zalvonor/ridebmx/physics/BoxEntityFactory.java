/*
 * Builds model entities that all share one collision shape and, when a mass is given, one
 * rigid-body construction info. The two-argument constructor sizes a box shape from the model's
 * bounding box and passes mass -1, so its entities are plain collision objects. The three-argument
 * one yields rigid bodies for mass 0 or more and plain collision objects for a negative mass.
 * dispose frees the shared info and shape.
 */
package com.zalvonor.ridebmx.physics;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.physics.bullet.collision.btBoxShape;
import com.badlogic.gdx.physics.bullet.collision.btCollisionObject;
import com.badlogic.gdx.physics.bullet.collision.btCollisionShape;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;

public final class BoxEntityFactory extends EntityFactory {
    private Vector3 scratch = new Vector3();
    public btRigidBody.btRigidBodyConstructionInfo constructionInfo = null;
    private btCollisionShape shape = null;

    public BoxEntityFactory(Model model, float mass) {
        BoundingBox bounds = new BoundingBox();
        model.calculateBoundingBox(bounds);
        Vector3 dimensions = bounds.getDimensions(new Vector3());
        float width = dimensions.x;
        float height = dimensions.y;
        float depth = dimensions.z;

        // btBoxShape takes half extents, so a 2 x 1 x 4 model gives (1, 0.5, 2).
        initBody(model, -1, new btBoxShape(scratch.set(width * 0.5f, height * 0.5f, depth * 0.5f)));
    }

    public BoxEntityFactory(Model model, float mass, btCollisionShape shape) {
        initBody(model, mass, shape);
    }

    private void initBody(Model model, float mass, btCollisionShape shape) {
        this.model = model;
        this.shape = shape;
        // A negative mass or a null shape leaves constructionInfo null. createEntity then makes a
        // plain collision object, or, with no shape, an entity without physics.
        if (shape != null && mass >= 0f) {
            final Vector3 localInertia;
            // Mass 0 gives a static body with zero inertia. Otherwise the shape computes inertia
            // for that mass into scratch.
            if (mass == 0f)
                localInertia = Vector3.Zero;
            else {
                shape.calculateLocalInertia(mass, scratch);
                localInertia = scratch;
            }
            // The motion state is null here because ModelEntity attaches its own to each rigid
            // body built from this info.
            constructionInfo = new btRigidBody.btRigidBodyConstructionInfo(mass, null, shape, localInertia);
        }
    }

    @Override
    public final Entity createEntity(float x, float y, float z) {
        Entity entity;
        // Every entity from this factory uses this same shape object, which only dispose frees.
        if (constructionInfo == null && shape != null) {
            btCollisionObject collisionObject = new btCollisionObject();
            collisionObject.setCollisionShape(shape);
            entity = new ModelEntity(model, collisionObject, x, y, z);
        } else {
            entity = new ModelEntity(model, constructionInfo, x, y, z);
        }
        return entity;
    }

    @Override
    public final void dispose() {
        if (constructionInfo != null) constructionInfo.dispose();
        if (shape != null) shape.dispose();
        constructionInfo = null;
        shape = null;
    }
}
