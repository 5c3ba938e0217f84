/*
 * A scene backed by a Bullet discrete dynamics world, with default collision configuration, a
 * dynamic-tree broadphase, a sequential impulse solver and gravity of -10 on y. addEntity adds
 * each entity to the scene list, then to the physics world as a rigid body or a plain collision
 * object, tagging it with its list index. Drawing can be switched off as a whole. dispose removes
 * every collision object from the world before entities and factories are freed, then frees the
 * world and its parts.
 */
package com.zalvonor.ridebmx.physics;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.DebugDrawer;
import com.badlogic.gdx.physics.bullet.collision.btBroadphaseInterface;
import com.badlogic.gdx.physics.bullet.collision.btCollisionConfiguration;
import com.badlogic.gdx.physics.bullet.collision.btCollisionDispatcher;
import com.badlogic.gdx.physics.bullet.collision.btCollisionObject;
import com.badlogic.gdx.physics.bullet.collision.btCollisionWorld;
import com.badlogic.gdx.physics.bullet.collision.btDbvtBroadphase;
import com.badlogic.gdx.physics.bullet.collision.btDefaultCollisionConfiguration;
import com.badlogic.gdx.physics.bullet.dynamics.btConstraintSolver;
import com.badlogic.gdx.physics.bullet.dynamics.btDiscreteDynamicsWorld;
import com.badlogic.gdx.physics.bullet.dynamics.btDynamicsWorld;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;
import com.badlogic.gdx.physics.bullet.dynamics.btSequentialImpulseConstraintSolver;

public final class PhysicsWorld extends Scene {

    private DebugDrawer debugDrawer = null;
    public boolean renderingEnabled = true;
    public int maxSubSteps = 5;
    public float fixedTimeStep = 1f / 60f;

    private btCollisionConfiguration collisionConfig;
    private btCollisionDispatcher dispatcher;
    private btBroadphaseInterface broadphase;
    private btConstraintSolver solver;
    public final btCollisionWorld world;

    public PhysicsWorld() {
        this(new Vector3(0, -10, 0));
    }

    private PhysicsWorld(Vector3 gravity) {
        collisionConfig = new btDefaultCollisionConfiguration();
        dispatcher = new btCollisionDispatcher(collisionConfig);
        broadphase = new btDbvtBroadphase();
        solver = new btSequentialImpulseConstraintSolver();
        // The world uses the dispatcher, broadphase, solver and configuration for its whole life,
        // so dispose frees them only after the world.
        world = new btDiscreteDynamicsWorld(dispatcher, broadphase, solver, collisionConfig);
        ((btDynamicsWorld)world).setGravity(gravity);
    }

    @Override
    public final void renderEntities(ModelBatch modelBatch, Environment environment, Iterable<Entity> entities) {
        // With renderingEnabled off, nothing is drawn at all.
        if (renderingEnabled) {
            super.renderEntities(modelBatch, environment, entities);
        }
    }

    @Override
    public final void addEntity(Entity entity) {
        // The cast means only ModelEntity instances may be added. Any other Entity throws
        // ClassCastException.
        ModelEntity physicsEntity = (ModelEntity) entity;
        // The entity is added to the list first, so entities.size - 1 below is its own index.
        super.addEntity(physicsEntity);
        if (physicsEntity.collisionObject != null) {
            if (physicsEntity.collisionObject instanceof btRigidBody) {
                ((btDiscreteDynamicsWorld)world).addRigidBody((btRigidBody)physicsEntity.collisionObject);
            }
            else {
                world.addCollisionObject(physicsEntity.collisionObject);
            }
            // The user value is the entity's index in entities, for example 0 for the first one
            // added. Entities without a collision object still take an index, so the values can
            // have gaps.
            physicsEntity.collisionObject.setUserValue(entities.size - 1);
        }
    }

    @Override
    public final void dispose() {
        // Each object is removed from the world before super.dispose frees it, so the world never
        // holds a freed object.
        for (int i = 0; i < entities.size; i++) {
            ModelEntity entity = (ModelEntity) entities.get(i);
            btCollisionObject collisionObject = entity.collisionObject;
            if (collisionObject != null) {
                if (collisionObject instanceof btRigidBody) {
                    ((btDynamicsWorld)world).removeRigidBody((btRigidBody) collisionObject);
                }
                else
                    world.removeCollisionObject(collisionObject);
            }
        }
        super.dispose();
        // Frees the world first, then the solver, broadphase, dispatcher and configuration.
        world.dispose();
        solver.dispose();
        broadphase.dispose();
        dispatcher.dispose();
        collisionConfig.dispose();
    }
}
