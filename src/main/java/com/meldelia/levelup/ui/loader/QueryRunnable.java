package com.meldelia.levelup.ui.loader;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * Runs the loader's query and collects the first mapped row, or the fallback result.
 */
/* package */final class QueryRunnable implements Runnable {
    /** Loader for callback. */
    final ContentQueryLoader loader;
    
    /** Results to place in. */
    final ArrayList results;

    /**
     * Instantiate the QueryRunnable.
     * @param loader loader for the run.
     * @param results output object delegate to place newly-available objects in.
     */
    QueryRunnable(final ContentQueryLoader loader, final ArrayList results) {
        this.loader = loader;
        this.results = results;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        Cursor c = null;
        try {
            // The loader's own query method is used, so subclasses that override it are honoured
            // here.
            c = loader.query(loader.getContext().getContentResolver(), loader.uri,
                    loader.projection, loader.selection, loader.selectionArgs, loader.sortOrder);

                // Only the first row is positioned before mapping; list factories read the cursor
                // themselves.
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    results.add(loader.mapCursor(c));
                } else {
                    // With no rows, a null fallback leaves the results list empty, which the
                    // loader turns into a null result.
                    final Object fallback = loader.getFallbackResult();
                    if (null != fallback) {
                        results.add(fallback);
                    }
                }

        } finally {
            // The cursor is closed even when mapping throws, so it never outlives this run.
            if (null != c) {
                c.close();
            }
        }
    }
}
