package com.zalvonor.ridebmx.render;

import com.badlogic.gdx.assets.AssetManager;





/**
 * get returns null and unload does nothing unless the file is loaded; load runs only when it is
 * not.
 */
public final class ResourceCache extends AssetManager {
    @Override
    public final synchronized <T> T get(final String fileName, final Class<T> clazz) {
        T result;
        if (!this.isLoaded(fileName)) {
            result = null;
        } else {
            result = super.get(fileName, clazz);
        }
        return result;
    }

    @Override
    public final void unload(final String fileName) {
        if (this.isLoaded(fileName)) {
            super.unload(fileName);
        }
    }

    @Override
    public final void load(final String fileName, final Class clazz) {
        if (!this.isLoaded(fileName)) {
            super.load(fileName, clazz);
        }
    }
}
