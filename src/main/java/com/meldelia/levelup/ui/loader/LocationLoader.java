package com.meldelia.levelup.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.model.factory.cursor.LocationCursorFactory;
import com.meldelia.levelup.core.storage.provider.LocationsColumns;

import java.util.Locale;

/**
 * Loader which resolves a single {@link Location}.
 */
public final class LocationLoader extends ContentQueryLoader<Location> {

    /**
     * Constructor with a selection and selection parameters for the Location.
     *
     * @param ctx    Context to use for querying.
     * @param selection ContentQueryLoader-formatted selection arguments.
     * @param selectionArgs ContentQueryLoader-formatted selection parameters.
     */
    public LocationLoader(final Context ctx, final String selection,
            final String[] selectionArgs) {
        // The caller supplies the selection and arguments; only the first matching row is mapped.
        super(ctx, LocationsColumns.getContentUri(ctx), selection, selectionArgs, null);
    }

    /**
     * Constructor with a LocationsColumns ID.
     *
     * @param ctx    Context to use for querying.
     * @param id     ID of a LocationsColumns entry.
     */
    public LocationLoader(final Context ctx, final long id) {
        // The id is bound as an argument; the selection reads "id=?" with no spaces, which is
        // equivalent.
        super(ctx, LocationsColumns.getContentUri(ctx),
                String.format(Locale.US, "%s=?",
                        "id"),
                new String[] {
                    String.valueOf(id)
                },
                null);
    }

    @Override
    protected Location mapCursor(final Cursor c) {
        // Only the first row is mapped; no match yields null since there is no fallback.
        return new LocationCursorFactory(getContext()).from(c);
    }
}
