package com.meldelia.levelup.ui.util;

/**
 * Gives unique IDs, from the same counter as {@link IdGenerator}, so no two collide.
 */
public final class UniqueIds {

    /**
     * @return a new ID.
     */
    public static int next() {
        // Each call draws a new value, so keep the result instead of calling again for the same
        // use.
        return IdGenerator.generateViewId();
    }
}
