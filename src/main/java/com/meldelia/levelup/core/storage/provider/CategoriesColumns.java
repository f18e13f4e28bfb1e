package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meldelia.levelup.core.model.Category;
import com.meldelia.levelup.core.util.Preconditions;

/**
 * "categories" table column definitions.
 */
public final class CategoriesColumns implements BaseColumns {

    /**
     * No instantiation.
     */
    private CategoriesColumns() {

    }

    /**
     * The web service ID of the category.
     */
    public static final String ID = "id";

    /**
     * The category name.
     */
    public static final String NAME = "name";

    /**
     * Transform a {@link Category} into {@link ContentValues} for an insert.
     *
     * @param category the category.
     * @return the values to write.
     */
    public static ContentValues toContentValues(final Category category) {
        // Fails fast on null before any value is built.
        Preconditions.checkNotNull(category, "category");

        // Capacity 2 matches the two columns written; _ID is left for the database to assign.
        final ContentValues contentValues = new ContentValues(2);
        contentValues.put(ID, category.getId());
        contentValues.put(NAME, category.getName());

        return contentValues;
    }

    /**
     * Lock for the content URI.
     */
    private static final Object[] LOCK = new Object[0];

    /**
     * The base content URI.
     */
    private static volatile Uri CONTENT_URI = null;

    /**
     * Get the content URI.
     *
     * @param context The context to use to get the authority.
     * @return The content URI.
     */
    public static Uri getContentUri(final Context context) {

        /* Uses a double-checked lock to prevent build extra URIs. */
        Uri contentUri = CONTENT_URI;

        // Fast path: once the URI is set, the volatile read lets callers skip the lock.
        if (null == contentUri) {
            synchronized (LOCK) {
                // Read again inside the lock, because another thread may have built the URI while
                // this one waited.
                contentUri = CONTENT_URI;
                if (null == contentUri) {
                    // The first caller's context fixes the URI for the life of the process;
                    // contexts passed by later callers are not used.
                    contentUri = LevelUpBaseProvider.getBaseUri(context)
                            .buildUpon().appendPath("categories").build();

                    // Assigned only after the Uri is fully built; volatile makes it visible to
                    // threads that take the fast path.
                    CONTENT_URI = contentUri;
                }
            }
        }

        return contentUri;
    }
}
