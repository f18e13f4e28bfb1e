/*
 * Builds a Location from one cursor row. It first turns the comma-delimited categories column into
 * a list of Long ids, then passes the id and merchant fields, the address and contact strings, the
 * coordinates and that list to the Location constructor.
 */
package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.storage.provider.LocationsColumns;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads {@link Location}s from the rows of the content provider.
 */
public final class LocationCursorFactory extends AbstractCursorModelFactory<Location> {

    /**
     * @param context the context.
     */
    public LocationCursorFactory(final Context context) {
        super(context);
    }

    @Override
    public Location from(final Cursor cursor) {
        // The list is always created, so Location receives an empty list, never null, when the
        // column is null or holds no ids.
        final List<Long> categoryIds = new ArrayList<Long>();
        final String categories = getString(cursor, LocationsColumns.CATEGORIES);
        // A null column skips parsing and leaves the list empty.
        if (null != categories) {
            // Stored as ",1,3,", so that a category matches as ",<id>,".
            for (final String categoryId : categories.split(",")) {
                // Tracing ",1,3,": String.split drops trailing empty strings but keeps the leading
                // one, giving "", "1", "3". This check skips the leading "", so the list ends up
                // as [1, 3].
                if (0 < categoryId.length()) {
                    // Long.valueOf throws NumberFormatException on a piece that is not a number,
                    // and that exception propagates out of from.
                    categoryIds.add(Long.valueOf(categoryId));
                }
            }
        }
        // Latitude and longitude are read with getDouble; the parsed category list goes last.
        return new Location(getLong(cursor, LocationsColumns.ID),
                getLong(cursor, LocationsColumns.MERCHANT_ID),
                getString(cursor, LocationsColumns.MERCHANT_NAME),
                getString(cursor, LocationsColumns.NAME),
                getString(cursor, LocationsColumns.STREET_ADDRESS),
                getString(cursor, LocationsColumns.EXTENDED_ADDRESS),
                getString(cursor, LocationsColumns.LOCALITY),
                getString(cursor, LocationsColumns.REGION),
                getString(cursor, LocationsColumns.POSTAL_CODE),
                getString(cursor, LocationsColumns.PHONE),
                getString(cursor, LocationsColumns.HOURS),
                getDouble(cursor, LocationsColumns.LATITUDE),
                getDouble(cursor, LocationsColumns.LONGITUDE), categoryIds);
    }
}
