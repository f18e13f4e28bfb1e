package com.meldelia.levelup.ui.callback2;

import android.content.Context;
import android.net.Uri;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.storage.provider.ContentValuesUtils;
import com.meldelia.levelup.core.storage.provider.LocationsColumns;

import java.util.List;

/**
 * Inserts or updates locations, keyed on "id"; run inside a provider transaction.
 */
final class StoreLocationsTask implements Runnable {

    /** The locations to store. */
    private final List<Location> mLocations;

    /** The application context. */
    private final Context mContext;

    /** The locations URI. */
    private final Uri mUri;

    /**
     * @param callback the callback that parsed the locations.
     * @param locations the locations to store.
     * @param context a context.
     * @param uri the locations URI.
     */
    StoreLocationsTask(final LocationListRefreshCallback callback,
            final List<Location> locations, final Context context, final Uri uri) {
        // The list is held by reference, not copied, so changes made to it before run() are
        // stored.
        mLocations = locations;
        mContext = context;
        mUri = uri;
    }

    @Override
    public void run() {
        // Rows are only inserted or updated by "id"; stored locations absent from this list
        // remain, and an empty list changes nothing.
        for (final Location location : mLocations) {
            ContentValuesUtils.insertOrUpdate(mContext, mUri,
                    LocationsColumns.toContentValues(location), "id");
        }
    }
}
