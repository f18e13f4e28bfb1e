package com.meldelia.levelup.core.util;

/**
 * Units in which distances are shown.
 */
public enum DistanceUnit {

    /**
     * Statute miles.
     */
    MILE(1609.344f);

    /**
     * The length of one unit in metres.
     */
    private final float mMeters;

    /**
     * @param meters the length of one unit in metres.
     */
    DistanceUnit(final float meters) {
        // 1609.344 metres is the exact international mile; as a float it is held rounded slightly.
        mMeters = meters;
    }

    /**
     * @return the length of one unit in metres.
     */
    public float getMeters() {
        return mMeters;
    }
}
