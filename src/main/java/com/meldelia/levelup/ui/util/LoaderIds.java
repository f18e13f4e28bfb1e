package com.meldelia.levelup.ui.util;

/**
 * Gives loader IDs, from the same counter as {@link IdGenerator}, so no two collide.
 */
public final class LoaderIds {

    /**
     * @return a new loader ID.
     */
    public static int nextId() {
        // Each call draws a new value, so keep the result instead of calling again for the same
        // loader.
        return IdGenerator.generateViewId();
    }
}
