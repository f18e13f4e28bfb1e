package com.meldelia.levelup.core.util;

/**
 * Facts of the running platform.
 */
public final class EnvironmentUtils {

    /**
     * No instantiation.
     */
    private EnvironmentUtils() {
        throw UnsupportedOperations.unsupportedOperation(EnvironmentUtils.class);
    }

    /**
     * @return true if menu items may carry action views (Honeycomb and later).
     */
    public static boolean isActionViewSupported() {
        // Uses the same level as ApiLevel, so both switch on the same devices.
        return ApiLevel.isHoneycombOrLater();
    }
}
