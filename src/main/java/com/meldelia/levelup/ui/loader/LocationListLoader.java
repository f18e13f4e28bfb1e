package com.meldelia.levelup.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.model.factory.cursor.LocationCursorFactory;
import com.meldelia.levelup.core.storage.provider.LocationsColumns;

import java.util.Collections;
import java.util.List;

/**
 * A concrete loader which returns all of the relevant list {@link Location}
 * information.
 */
public final class LocationListLoader extends ContentQueryLoader<List<Location>> {
    /**
     * Construct a list location information loader.
     *
     * @param context the context to use for instantiation and querying.
     */
    public LocationListLoader(final Context context) {
        // No selection, so every location row is loaded.
        super(context, LocationsColumns.getContentUri(context),
                null, null, null);
    }

    @Override
    protected List<Location> mapCursor(final Cursor c) {
        // The whole cursor is mapped into a list.
        return new LocationCursorFactory(getContext()).fromList(c);
    }

    /**
     * Returns an empty list when the query finds no rows.
     */
    @Override
    protected final List<Location> getFallbackResult() {
        // No rows yields an empty list rather than null.
        return Collections.emptyList();
    }
}
