package com.zalvonor.ridebmx.render;

import com.badlogic.gdx.a.e;

/**
 * a returns null and b(s) does nothing unless c(s) holds; b(s, clazz) runs only when c(s) is
 * false.
 */
public final class ResourceCache extends e {
    @Override
    public final synchronized <T> T a(final String s, final Class<T> clazz) {
        T result;
        if (!this.c(s)) {
            result = null;
        } else {
            result = super.a(s, clazz);
        }
        return result;
    }

    @Override
    public final void b(final String s) {
        if (this.c(s)) {
            super.b(s);
        }
    }

    @Override
    public final void b(final String s, final Class clazz) {
        if (!this.c(s)) {
            super.b(s, clazz);
        }
    }
}
