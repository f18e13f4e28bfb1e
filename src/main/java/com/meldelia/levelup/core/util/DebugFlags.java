package com.meldelia.levelup.core.util;

/**
 * Switches for extra checks made only while developing.
 */
public final class DebugFlags {

    /**
     * True to make the extra debug checks.
     */
    public static final boolean DEBUG = BuildFlags.DEBUG;

    /**
     * No instantiation.
     */
    private DebugFlags() {
        // Always throws, so not even reflection can create an instance.
        throw UnsupportedOperations.unsupportedOperation(DebugFlags.class);
    }
}
