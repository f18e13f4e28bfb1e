package com.meldelia.levelup.core.util;

/**
 * Build-time switches of the app.
 */
public final class BuildFlags {

    /**
     * True in debug builds.
     */
    public static final boolean DEBUG = false;

    /**
     * True in debug builds; the same switch as {@link #DEBUG}.
     */
    public static final boolean IS_DEBUG = DEBUG;

    /**
     * True if fake payment tokens may replace the real one.
     */
    public static final boolean fakePaymentsEnabled = DEBUG;

    /**
     * True if tip choices are reported to analytics.
     */
    public static final boolean tipTrackingEnabled = true;

    /**
     * No instantiation.
     */
    private BuildFlags() {
        // Always throws. The flags are compile-time constants, so the compiler can leave out code
        // guarded by a flag that is false.
        throw UnsupportedOperations.unsupportedOperation(BuildFlags.class);
    }
}
