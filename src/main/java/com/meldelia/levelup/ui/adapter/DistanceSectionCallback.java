package com.meldelia.levelup.ui.adapter;

import android.widget.ListAdapter;

import com.meldelia.levelup.core.util.DistanceUnit;
import com.meldelia.levelup.core.util.DistanceUtils;
import com.meldelia.levelup.ui.model.ProximateLocation;

/* package */final class DistanceSectionCallback implements
        SectionCallback<Float, ListAdapter> {

    @Override
    public void sectionize(
            final SectionInserter<Float, ListAdapter> inserter, final Object current,
            final Object previous, final int position) {

        // Items of the wrapped adapter must be ProximateLocation; any other type throws
        // ClassCastException.
        final ProximateLocation currentLocation = (ProximateLocation) current;
        final ProximateLocation previousLocation = (ProximateLocation) previous;

        // -1 stands in for the missing previous item, so the first location starts a section.
        final float previousDistance =
                (null == previous || null == previousLocation)
                        ? -1 : roundForSection(DistanceUtils.convert(previousLocation.distance,
                                DistanceUnit.MILE));
        final float currentDistance =
                roundForSection(DistanceUtils.convert(currentLocation.distance,
                        DistanceUnit.MILE));

        // Rounded values are compared exactly. Distances rounding to 0.5, 0.5 and 1.0 give headers
        // above items 0 and 2. Unsorted input can repeat a header value.
        if (previousDistance != currentDistance) {
            inserter.insert(currentDistance, position);
        }
    }

    /**
     * Normalizes a distance in miles for grouping into sections; a distance of
     * 0 is replaced by a small positive value first.
     * 
     * @param distance in miles.
     * @return the normalized distance in miles.
     */
    private static float roundForSection(final float distance) {
        // A distance of exactly 0 is rounded as 0.0001 instead, so zero is never passed to
        // roundDistance.
        if (0 == distance) {
            return DistanceUtils.roundDistance(0.0001f);
        }

        return DistanceUtils.roundDistance(distance);
    }

}
