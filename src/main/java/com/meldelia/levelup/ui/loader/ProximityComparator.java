package com.meldelia.levelup.ui.loader;

import com.meldelia.levelup.ui.model.ProximateLocation;

import java.util.Comparator;

/**
 * Comparator implementation to compare two sites by proximity.
 */
public final class ProximityComparator implements Comparator<ProximateLocation> {

    protected ProximityComparator() {
    }

    /**
     * Compare two sites by proximity.
     * 
     * @param lhs site A.
     * @param rhs site B.
     */
    @Override
    public int compare(final ProximateLocation lhs, final ProximateLocation rhs) {
        // Ascending distance, so the nearest site sorts first.
        return Double.compare(lhs.distance, rhs.distance);
    }
}
