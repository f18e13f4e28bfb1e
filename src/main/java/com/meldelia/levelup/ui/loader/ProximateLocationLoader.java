package com.meldelia.levelup.ui.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.model.factory.cursor.LocationCursorFactory;
import com.meldelia.levelup.core.storage.provider.LocationsColumns;
import com.meldelia.levelup.ui.model.ProximateLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A concrete loader which returns {@link Location} meta information.
 *
 */
public final class ProximateLocationLoader extends ContentQueryLoader<List<ProximateLocation>> {
    /**
     * Search radii, tried in order until enough results are found.
     */
    protected static final double[] searchRadii = new double[] {
            1,
            2,
            4,
            8,
            16,
            32,
            64,
            1024,
            2048,
            4096
    };

    /** Current latitude. */
    private final double latitude;

    /** Current longitude. */
    private final double longitude;

    /** Maximum number of results to return. */
    private final int maxResults;

    /** Output delegate for computations and storage. */
    private final float[] distances = new float[1];

    /**
     * Construct a list location information loader.
     * 
     * @param context the context to use for instantiation and querying.
     * @param selection query selection.
     * @param selectionArgs query selection arguments.
     * @param latitude center latitude.
     * @param longitude center longitude.
     * @param maxResults maximum number of results to return. 0 for unlimited.
     */
    public ProximateLocationLoader(final Context context,
            final String selection, final String[] selectionArgs,
            final double latitude, final double longitude, final int maxResults) {
        // No sort order; results are sorted by distance after mapping instead.
        super(context, LocationsColumns.getContentUri(context),
                selection, selectionArgs, null);

        this.latitude = latitude;
        this.longitude = longitude;
        this.maxResults = maxResults;
    }

    /**
     * Distances are computed from the given centre, sorted nearest first, then trimmed to
     * maxResults.
     */
    @Override
    protected List<ProximateLocation> mapCursor(final Cursor c) {
        final List<ProximateLocation> mappedResults;

        final Context context = getContext();
        final List<Location> results = new LocationCursorFactory(context).fromList(c);
        
        // Sized to the result count, since one entry is added per location.
        mappedResults = new ArrayList<ProximateLocation>(results.size());

        for (int i = 0; i < results.size(); i++) {
            final Location location = results.get(i);
            // Writes metres into distances[0]; the array is reused on every call.
            android.location.Location.distanceBetween(latitude, longitude,
                    location.getLatitude(), location.getLongitude(), distances);
            final float distance = distances[0];
            // Index i equals the current size, so this is the same as appending.
            mappedResults.add(i, new ProximateLocation(location, distance));
        }

        Collections.sort(mappedResults, new ProximityComparator());

        // Zero means unlimited; for example 25 results with maxResults 10 returns the 10 nearest.
        if (maxResults != 0 && mappedResults.size() > maxResults) {
            // Copied so the returned list does not share storage with the full sorted list.
            return new ArrayList<ProximateLocation>(mappedResults.subList(0, maxResults));
        } else {
            return mappedResults;
        }
    }

    /**
     * Returns an empty list when the query finds no rows.
     */
    @Override
    protected final List<ProximateLocation> getFallbackResult() {
        return Collections.emptyList();
    }

    @Override
    final Cursor query(final ContentResolver resolver, final Uri uri, final String[] projection,
            final String selection, final String[] selectionArgs, final String sortOrder) {
        // With a limit, the box grows through searchRadii until it holds at least maxResults rows.
        if (maxResults != 0) {
            Cursor lastCursor = null;

            // Incrementally widen the bounding-box until we get the expected
            // count or run out.
            for (final double scanningRadius : searchRadii) {
                // Each widening replaces the previous cursor, so the old one is closed first.
                if (lastCursor != null) {
                    lastCursor.close();
                }

                lastCursor = LocationsColumns.query(resolver, uri, latitude, longitude,
                        scanningRadius, projection, selection, selectionArgs, sortOrder);
                // For example, maxResults 5 with 3 rows within radius 4 and 7 within radius 8
                // stops at radius 8.
                if (maxResults <= lastCursor.getCount()) {
                    break;
                }
            }

            // If no radius reaches the limit, the widest search's cursor is returned.
            return lastCursor;
        }

        // Unlimited loads skip the bounding box and query every row.
        return super.query(resolver, uri, projection, selection, selectionArgs, sortOrder);
    }
}
