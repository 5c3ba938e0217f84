package com.zalvonor.ridebmx.render;

import com.badlogic.gdx.assets.AssetManager;





/**
 * get returns null and unload does nothing unless the file is loaded; load runs only when it is
 * not.
 */
public final class ResourceCache extends AssetManager {
    @Override
    public final synchronized <T> T get(final String s, final Class<T> clazz) {
        T result;
        if (!this.isLoaded(s)) {
            result = null;
        } else {
            result = super.get(s, clazz);
        }
        return result;
    }

    @Override
    public final void unload(final String s) {
        if (this.isLoaded(s)) {
            super.unload(s);
        }
    }

    @Override
    public final void load(final String s, final Class clazz) {
        if (!this.isLoaded(s)) {
            super.load(s, clazz);
        }
    }
}
