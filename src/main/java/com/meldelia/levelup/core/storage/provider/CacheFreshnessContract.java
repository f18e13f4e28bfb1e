package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.util.Date;

/**
 * When cached content was last loaded: the "last_updates" table.
 */
public final class CacheFreshnessContract {

    /**
     * No instantiation.
     */
    private CacheFreshnessContract() {

    }

    /**
     * @param context the context to use to get the authority.
     * @return the content URI, the same as {@link LastUpdatesColumns#getContentUri(Context)}.
     */
    public static Uri getContentUri(final Context context) {
        return LastUpdatesColumns.getContentUri(context);
    }

    /**
     * @param contentUri the URI of the cached content.
     * @param selection the selection of the cached content, may be null.
     * @param selectionArgs the selection arguments, may be null.
     * @param date when the content was loaded.
     * @return the values to insert or update, keyed on {@link LastUpdatesColumns#CONTENT_ID}.
     */
    public static ContentValues createValues(final Uri contentUri, final String selection,
            final String[] selectionArgs, final Date date) {
        final ContentValues values = new ContentValues(2);
        // getContentId turns the URI, selection and arguments into one id. Pass exactly the
        // selection and arguments of the query whose freshness is being recorded.
        values.put(LastUpdatesColumns.CONTENT_ID,
                LastUpdatesColumns.getContentId(contentUri, selection, selectionArgs));
        // Stored as epoch milliseconds, e.g. a Date one second after the epoch stores 1000. A null
        // date throws NullPointerException here.
        values.put(LastUpdatesColumns.LAST_UPDATE, date.getTime());
        return values;
    }
}
