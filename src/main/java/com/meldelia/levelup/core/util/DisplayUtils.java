package com.meldelia.levelup.core.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Display facts of this device.
 */
public final class DisplayUtils {

    /**
     * No instantiation.
     */
    private DisplayUtils() {
        throw UnsupportedOperations.unsupportedOperation(DisplayUtils.class);
    }

    /**
     * @param context the context to use.
     * @return the screen density bucket: "ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi" or "xxxhdpi".
     */
    public static String getDensityName(final Context context) {
        final int dpi = context.getResources().getDisplayMetrics().densityDpi;
        final String result;
        // Each bucket takes every density up to its constant, so 240 is hdpi, 241 is xhdpi, and
        // any non-standard value goes to the next bucket up.
        if (dpi <= DisplayMetrics.DENSITY_LOW) {
            result = "ldpi";
        } else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            result = "mdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            result = "hdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            result = "xhdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            result = "xxhdpi";
        } else {
            // Every density above DENSITY_XXHIGH lands here, however high it is.
            result = "xxxhdpi";
        }
        return result;
    }
}
