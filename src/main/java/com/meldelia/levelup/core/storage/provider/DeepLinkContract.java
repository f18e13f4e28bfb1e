package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * Deep links, stored like scanned codes in the "scans" table so that the claim screen reads them.
 */
public final class DeepLinkContract {

    /**
     * No instantiation.
     */
    private DeepLinkContract() {

    }

    /**
     * @param context the context to use to get the authority.
     * @return the content URI, the same as {@link ScansColumns#getContentUri(Context)}.
     */
    public static Uri getContentUri(final Context context) {
        // Deep links share the scans table so that readers of scanned codes also see them.
        return ScansColumns.getContentUri(context);
    }

    /**
     * @param dataString the deep link.
     * @return the values to insert for {@code dataString}.
     */
    public static ContentValues getContentValues(final String dataString) {
        // Stored as a scan row, the same way ScansColumns stores a scanned code.
        return ScansColumns.toContentValues(dataString);
    }
}
