/*
 * Binds a Bullet rigid body to one shared matrix: Bullet reads the starting pose from the matrix
 * and writes each simulated pose back into it.
 */
package com.zalvonor.ridebmx.physics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.bullet.linearmath.btMotionState;

final class TransformMotionState extends btMotionState {
    private final Matrix4 transform;

    public TransformMotionState(Matrix4 transform) {
        this.transform = transform;
    }

    @Override
    public final void getWorldTransform(Matrix4 worldTransform) {
        worldTransform.set(transform);
    }

    @Override
    public final void setWorldTransform(Matrix4 worldTransform) {
        transform.set(worldTransform);
    }
}
