package com.meldelia.levelup.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.Scan;
import com.meldelia.levelup.core.model.factory.cursor.ScanCursorFactory;
import com.meldelia.levelup.core.storage.provider.ScansColumns;

import java.util.Locale;

/**
 * A simple ContentQueryLoader implementation for loading a single
 * {@link com.meldelia.levelup.core.model.Scan}.
 */
public final class ScanLoader extends ContentQueryLoader<Scan> {
    /** Factory for scans. */
    private final ScanCursorFactory scanFactory;

    /**
     * Public constructor for use in requesting the current Scan.
     *
     * @param context to use for the query.
     */
    public ScanLoader(final Context context) {
        // Sorted by _id descending, so the first row, the only one mapped, is the newest scan.
        super(context, ScansColumns.getContentUri(context), null, null,
                String.format(Locale.US, "%S DESC", "_id"));

        // One factory is built at construction and reused for every mapping.
        this.scanFactory = new ScanCursorFactory(getContext());
    }

    @Override
    protected Scan mapCursor(final Cursor cursor) {
        return scanFactory.from(cursor);
    }
}
