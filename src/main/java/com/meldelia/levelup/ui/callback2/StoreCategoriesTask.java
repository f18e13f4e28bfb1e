package com.meldelia.levelup.ui.callback2;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.meldelia.levelup.core.model.CategoriesList;
import com.meldelia.levelup.core.model.Category;
import com.meldelia.levelup.core.storage.provider.CategoriesColumns;

/**
 * Replaces the stored categories; run inside a provider transaction.
 */
final class StoreCategoriesTask implements Runnable {

    /** The application context. */
    private final Context mContext;

    /** The categories to store. */
    private final CategoriesList mCategories;

    /**
     * @param callback the callback that parsed the categories.
     * @param context a context.
     * @param categories the categories to store.
     */
    StoreCategoriesTask(final CategoriesCacheCallback callback, final Context context,
            final CategoriesList categories) {
        mContext = context;
        mCategories = categories;
    }

    @Override
    public void run() {
        final Uri uri = CategoriesColumns.getContentUri(mContext);
        // Every row is deleted first, so categories missing from the new list disappear, and an
        // empty list leaves the table empty.
        mContext.getContentResolver().delete(uri, null, null);
        // Outside a transaction, a reader between the delete and these inserts would see no
        // categories at all.
        for (final Category category : mCategories.getCategories()) {
            mContext.getContentResolver().insert(uri, CategoriesColumns.toContentValues(category));
        }
    }
}
