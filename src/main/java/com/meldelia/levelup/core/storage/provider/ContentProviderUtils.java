package com.meldelia.levelup.core.storage.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Context;

import java.util.ArrayList;

/**
 * Applies batches of provider operations; the same as {@link ContentProviderUtil}.
 */
public final class ContentProviderUtils {

    /**
     * No instantiation.
     */
    private ContentProviderUtils() {

    }

    /**
     * @param context the context to use.
     * @param authority the provider authority.
     * @param operations the operations.
     * @return the results of the operations.
     * @see ContentProviderUtil#applyBatch(Context, String, ArrayList)
     */
    public static ContentProviderResult[] applyBatch(final Context context,
            final String authority, final ArrayList<ContentProviderOperation> operations) {
        // Delegates so that both helpers share one behaviour for failures.
        return ContentProviderUtil.applyBatch(context, authority, operations);
    }
}
