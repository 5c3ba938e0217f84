/*
 * Keeps a list of entities, a name-to-factory registry and the distinct models those factories
 * use. createEntity builds an entity with the named factory and passes it to addEntity, which
 * subclasses extend. Drawing uses the factories registered as scene and waypoint, so both are
 * registered before rendering. dispose frees every entity, then every factory, and empties all
 * three collections.
 */
package com.zalvonor.ridebmx.physics;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.zalvonor.ridebmx.timer.FrustumUtil;

public class Scene implements Disposable {
    protected final Array<Entity> entities = new Array<Entity>();
    private final ObjectMap<String, EntityFactory> factories = new ObjectMap<String, EntityFactory>();
    private final Array<Model> models = new Array<Model>();

    private EntityFactory getFactory(String factoryName) {
        return factories.get(factoryName);
    }

    public final Entity createEntity(String factoryName, float x, float y, float z) {
        // An unregistered name gives a null factory from ObjectMap.get, so this call throws
        // NullPointerException.
        Entity entity = getFactory(factoryName).createEntity(x, y, z);
        addEntity(entity);
        return entity;
    }

    public final void renderAll(ModelBatch modelBatch, Environment environment) {
        renderEntities(modelBatch, environment, entities);
    }

    public void renderEntities(ModelBatch modelBatch, Environment environment, Iterable<Entity> entityList) {
        // Models are compared by hashCode, so an entity counts as scene or waypoint when its
        // instance's model hashes the same as that factory's model.
        int sceneHash = getFactory("scene").model.hashCode();
        int waypointHash = getFactory("waypoint").model.hashCode();
        // The scene is always drawn, other models only when visible; waypoints never
        for (Entity entity : entityList) {
            if ((sceneHash == entity.instance.model.hashCode()) || FrustumUtil.isInFrustum(modelBatch.getCamera(), entity.instance) == true) {
                if (entity.instance.model.hashCode() != waypointHash) {
                    modelBatch.render(entity.instance, environment);
                }
            }
        }
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public final void registerFactory(String id, EntityFactory factory) {
        factories.put(id, factory);
        // Models are compared by identity, so several factories sharing one model leave a single
        // entry.
        if (factory.model != null && models.contains(factory.model, true) == false) models.add(factory.model);
    }

    @Override
    public void dispose() {
        for (int i = 0; i < entities.size; i++) {
            entities.get(i).dispose();
        }
        entities.clear();
        for (EntityFactory factory : factories.values()) {
            factory.dispose();
        }
        factories.clear();
        models.clear();
    }
}
