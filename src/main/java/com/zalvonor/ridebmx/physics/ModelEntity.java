/*
 * Wraps a model instance and an optional Bullet collision object in an entity placed at x, y, z.
 * One public constructor takes a ready collision object. The other takes construction info and
 * builds a new rigid body from it. Both lead to one private constructor, which links the physics
 * object back to the entity through userData. Rigid bodies get a motion state bound to the
 * rendered transform, while plain collision objects are given the transform once.
 */
package com.zalvonor.ridebmx.physics;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.bullet.collision.btCollisionObject;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;
import com.zalvonor.ridebmx.render.BoundedModel;

public final class ModelEntity extends Entity {
    /**
     * Static matrix used only to pass the translation along. The model instance receives a copy,
     * so entities do not share it.
     */
    private static final Matrix4 scratchTransform = new Matrix4();
    public btCollisionObject collisionObject;
    private TransformMotionState motionState;

    public ModelEntity(Model model, btCollisionObject collisionObject, float x, float y, float z) {
        this(model, collisionObject, scratchTransform.setToTranslation(x, y, z));
    }

    private ModelEntity(Model model, btCollisionObject collisionObject, Matrix4 transform) {
        this(new BoundedModel(model, transform.cpy()), collisionObject);
    }

    public ModelEntity(Model model, btRigidBody.btRigidBodyConstructionInfo constructionInfo, float x, float y, float z) {
        // A null info gives an entity with no collision object, which PhysicsWorld.addEntity keeps
        // out of the physics world.
        this(model, (constructionInfo == null ? null : new btRigidBody(constructionInfo)), x, y, z);
    }

    private ModelEntity(BoundedModel sceneObject, btCollisionObject collisionObject) {
        super();
        this.instance = sceneObject;
        // transform and instance.transform are the same matrix, so changing one changes the other.
        this.transform = this.instance.transform;
        this.collisionObject = collisionObject;
        if (this.collisionObject != null) {
            // userData lets code holding only the Bullet object reach the entity.
            this.collisionObject.userData = this;
            if (this.collisionObject instanceof btRigidBody) {
                // The motion state shares instance.transform, so each physics step writes straight
                // into the rendered transform.
                motionState = new TransformMotionState(this.instance.transform);
                ((btRigidBody)this.collisionObject).setMotionState(motionState);
            }
            else
                this.collisionObject.setWorldTransform(transform);
        }
    }

    @Override
    public final void dispose() {
        // Fields are nulled afterwards, so a second dispose call frees nothing twice.
        if (motionState != null) motionState.dispose();
        if (collisionObject != null) collisionObject.dispose();
        motionState = null;
        collisionObject = null;
    }
}
