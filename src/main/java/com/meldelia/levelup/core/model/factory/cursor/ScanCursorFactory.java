package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.Scan;
import com.meldelia.levelup.core.storage.provider.ScansColumns;

/**
 * Reads {@link Scan}s from the rows of the content provider.
 */
public final class ScanCursorFactory extends AbstractCursorModelFactory<Scan> {

    /**
     * @param context the context.
     */
    public ScanCursorFactory(final Context context) {
        super(context);
    }

    @Override
    public Scan from(final Cursor cursor) {
        // A scan row carries only its data column, passed to Scan as stored.
        return new Scan(getString(cursor, ScansColumns.DATA));
    }
}
