package com.meldelia.levelup.core.storage.provider;

import android.content.Context;
import android.net.Uri;

/**
 * The connected apps cached by the app: the "apps" table.
 */
public final class AppsContract {

    /**
     * No instantiation.
     */
    private AppsContract() {

    }

    /**
     * @param context the context to use to get the authority.
     * @return the content URI, the same as {@link AppsColumns#getContentUri(Context)}.
     */
    public static Uri getContentUri(final Context context) {
        // Delegates so that both classes always name the same URI for the apps table.
        return AppsColumns.getContentUri(context);
    }
}
