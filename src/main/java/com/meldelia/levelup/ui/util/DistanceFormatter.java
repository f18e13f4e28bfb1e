package com.meldelia.levelup.ui.util;

import android.content.Context;
import android.content.res.Resources;

import com.meldelia.levelup.core.util.DistanceUnit;
import com.meldelia.levelup.core.util.DistanceUtils;
import com.meldelia.levelup.ui.PluralsResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;

import java.util.Locale;

/**
 * Helper for formatting distances.
 */
public final class DistanceFormatter {

    /**
     * @param context Context for string lookups
     * @param distance The distance, converted to miles before formatting
     * @param unit The unit to format the distance with
     *
     * @return a String formatted with the distance in the specified {@link DistanceUnit}
     */
    public static String formatDistance(final Context context, final float distance, final DistanceUnit unit) {
        // The unit argument still controls formatting; only the value passes through
        // DistanceUtils.convert.
        return DistanceFormatter.formatDistanceWithUnit(context,
                    DistanceUtils.convert(distance, DistanceUnit.MILE), unit);
    }

    /**
     * @param context Context for string lookups
     * @param distanceInUnits The distance in the unit specified by {@code unit}
     * @param unit The unit to format the distance with
     *
     * @return a String formatted with the distance in the specified {@link DistanceUnit}
     */
    public static String formatDistanceWithUnit(final Context context, final float distanceInUnits, final DistanceUnit unit) {

        final int unitString;
        switch (unit) {
            case MILE:
                unitString = PluralsResourceIds.levelup_mile;
                break;
            default:
                // Only MILE has a plural resource, so any other unit throws.
                throw new IllegalArgumentException(String.format(Locale.US, "Unit %s not supported", unit));
        }

        // This picks the plural form only. Below 1.0 the count is 0; otherwise it is rounded up,
        // so 1.2 gives 2 and 3.0 gives 3. The shown number remains the unrounded float.
        final int count = 1.0f > distanceInUnits ? 0 : (int) Math.ceil(distanceInUnits);
        final Resources resources = context.getResources();
        final CharSequence unitText = resources.getQuantityText(unitString, count);
        return resources.getString(StringResourceIds.levelup_distance_with_full_unit_format,
                    distanceInUnits, unitText);
    }
}
