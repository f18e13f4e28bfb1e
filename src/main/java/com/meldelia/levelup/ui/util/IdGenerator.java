package com.meldelia.levelup.ui.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Simple class that can be used to generate an ID for a {@link android.view.View}.
 */
public final class IdGenerator {

    /**
     * The next available view id.
     */
    private static final AtomicInteger nextId = new AtomicInteger(2000);

    /**
     * @return a new View ID
     */
    public static int generateViewId() {
        // The atomic increment gives each caller a distinct ID: 2000, then 2001, and so on.
        return nextId.getAndIncrement();
    }
}
