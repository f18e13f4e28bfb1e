package com.meldelia.levelup.core.util;

import android.content.Context;
import android.os.Build;

/**
 * Checks of the platform API level for features that older devices lack.
 */
public final class ApiLevel {

    /**
     * Package of the Google Maps shared library that the map screens need.
     */
    private static final String MAPS_LIBRARY = "com.google.android.maps";

    /**
     * No instantiation.
     */
    private ApiLevel() {
        // Always throws, so not even reflection can create an instance of this holder of static
        // checks.
        throw UnsupportedOperations.unsupportedOperation(ApiLevel.class);
    }

    /**
     * @return true if property animations are available (Honeycomb and later).
     */
    public static boolean isAnimationSupported() {
        // Uses the same Honeycomb level as isAtLeastHoneycomb, isHoneycombOrLater and
        // supportsLayerType; changing one level alone makes these checks disagree.
        return isAtLeast(Build.VERSION_CODES.HONEYCOMB);
    }

    /**
     * @return true if the platform is Honeycomb or later.
     */
    public static boolean isAtLeastHoneycomb() {
        return isAtLeast(Build.VERSION_CODES.HONEYCOMB);
    }

    /**
     * @return true if the platform is Honeycomb or later.
     */
    public static boolean isHoneycombOrLater() {
        return isAtLeast(Build.VERSION_CODES.HONEYCOMB);
    }

    /**
     * @return true if the platform is Jelly Bean or later.
     */
    public static boolean isJellyBeanOrLater() {
        return isAtLeast(Build.VERSION_CODES.JELLY_BEAN);
    }

    /**
     * @param context the context to use to look up the maps library.
     * @return true if the maps library is installed on this device.
     */
    public static boolean isMapSupported(final Context context) {
        // The platform may return null here, and then the maps library counts as absent.
        final String[] libraries = context.getPackageManager().getSystemSharedLibraryNames();
        boolean result = false;
        if (null != libraries) {
            for (final String library : libraries) {
                // The constant is on the left so that a null entry in the array cannot throw.
                if (MAPS_LIBRARY.equals(library)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * @return true if the camera supports the continuous-picture focus mode (Ice Cream Sandwich
     * and later).
     */
    public static boolean supportsContinuousFocus() {
        // Shares its level with supportsSecureFlag; they answer different questions but switch on
        // the same devices.
        return isAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH);
    }

    /**
     * @return true if views support {@code setLayerType} (Honeycomb and later).
     */
    public static boolean supportsLayerType() {
        return isAtLeast(Build.VERSION_CODES.HONEYCOMB);
    }

    /**
     * @return true if windows honour {@code FLAG_SECURE} on all surfaces (Ice Cream Sandwich and
     * later).
     */
    public static boolean supportsSecureFlag() {
        return isAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH);
    }

    /**
     * @param level the API level to compare with.
     * @return true if the running platform is at least {@code level}.
     */
    private static boolean isAtLeast(final int level) {
        // A device newer than the level also passes, since SDK_INT is the running level and the
        // test is at-least.
        return Build.VERSION.SDK_INT >= level;
    }
}
