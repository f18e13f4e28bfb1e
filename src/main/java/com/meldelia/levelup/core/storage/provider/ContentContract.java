package com.meldelia.levelup.core.storage.provider;

import android.content.Context;
import android.net.Uri;

/**
 * The content that needs a signed-in user: its rows are the stored access tokens.
 */
public final class ContentContract {

    /**
     * No instantiation.
     */
    private ContentContract() {

    }

    /**
     * @param context the context to use to get the authority.
     * @return the content URI, the same as {@link OauthsColumns#getContentUri(Context)}.
     */
    public static Uri getContentUri(final Context context) {
        // Delegates so that both contracts always name the same table.
        return OauthsColumns.getContentUri(context);
    }
}
