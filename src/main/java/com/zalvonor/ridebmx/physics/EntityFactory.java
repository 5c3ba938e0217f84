/*
 * Base for factories that build positioned entities from one model and dispose their resources.
 */
package com.zalvonor.ridebmx.physics;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.utils.Disposable;

public abstract class EntityFactory implements Disposable {
    public Model model = null;

    public abstract Entity createEntity(float x, float y, float z);
}
