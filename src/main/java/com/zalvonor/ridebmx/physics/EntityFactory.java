package com.zalvonor.ridebmx.physics;

import com.badlogic.gdx.graphics.a.e_2;
import com.badlogic.gdx.utils.Disposable;

public abstract class EntityFactory implements Disposable {
    /**
     * This may stay null; Scene then leaves it out of its model list.
     */
    public e_2 model = null;

    public abstract Entity createEntity(float x, float y, float z);
}
