package com.zalvonor.ridebmx.physics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Disposable;
import com.zalvonor.ridebmx.render.BoundedModel;

/**
 * transform and instance start null and must be set before rendering, because
 * Scene.renderEntities reads instance.
 */
public abstract class Entity implements Disposable {
    public Matrix4 transform;
    public BoundedModel instance;
}
