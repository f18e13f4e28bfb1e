package com.meldelia.levelup.core.util;

/**
 * Distance conversion and rounding.
 */
public final class DistanceUtils {

    /**
     * The step to which distances are rounded.
     */
    private static final float STEP = 0.5f;

    /**
     * No instantiation.
     */
    private DistanceUtils() {
        throw UnsupportedOperations.unsupportedOperation(DistanceUtils.class);
    }

    /**
     * @param meters a distance in metres.
     * @param unit the unit to convert to.
     * @return the distance in {@code unit}.
     */
    public static float convert(final float meters, final DistanceUnit unit) {
        // With MILE, 1609.344 metres gives 1.0 and 804.672 gives 0.5; negative metres give
        // negative distances.
        return meters / unit.getMeters();
    }

    /**
     * @param distance a distance.
     * @return {@code distance} rounded up to the next multiple of 0.5, so 0.2 and 0.5 give 0.5 and
     * 0.7 gives 1.0.
     */
    public static float roundDistance(final float distance) {
        // Negative distances round toward zero: -0.7 gives -0.5. Zero stays zero.
        return (float) (Math.ceil(distance / STEP) * STEP);
    }
}
