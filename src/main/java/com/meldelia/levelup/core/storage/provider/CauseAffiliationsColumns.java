package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meldelia.levelup.core.model.CauseAffiliation;
import com.meldelia.levelup.core.util.Preconditions;

/**
 * "cause_affiliations" table column definitions.
 */
public final class CauseAffiliationsColumns implements BaseColumns {

    /**
     * No instantiation.
     */
    private CauseAffiliationsColumns() {

    }

    /**
     * The ID of the cause the user gives to.
     */
    public static final String CAUSE_ID = "cause_id";

    /**
     * The share of the savings given, in percent.
     */
    public static final String PERCENT_DONATION = "percent_donation";

    /**
     * Transform a {@link CauseAffiliation} into {@link ContentValues} for an insert.
     *
     * @param affiliation the cause affiliation.
     * @return the values to write.
     */
    public static ContentValues toContentValues(final CauseAffiliation affiliation) {
        // Fails before any getter runs, so a null affiliation never yields partly filled values.
        Preconditions.checkNotNull(affiliation, "affiliation");

        // The capacity of 2 matches the two columns put below.
        final ContentValues contentValues = new ContentValues(2);
        contentValues.put(CAUSE_ID, affiliation.getCauseId());
        contentValues.put(PERCENT_DONATION, affiliation.getPercentDonation());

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

        // This is the lock-free fast path. The volatile read sees a fully built URI once any
        // thread has published one.
        if (null == contentUri) {
            synchronized (LOCK) {
                // Reads again under the lock, because another thread may have built the URI while
                // this one waited.
                contentUri = CONTENT_URI;
                if (null == contentUri) {
                    // The context is used only on the first call; later calls return the cached
                    // URI and ignore it.
                    contentUri = LevelUpBaseProvider.getBaseUri(context)
                            .buildUpon().appendPath("cause_affiliations").build();

                    // The URI is published only after it is fully built.
                    CONTENT_URI = contentUri;
                }
            }
        }

        return contentUri;
    }
}
