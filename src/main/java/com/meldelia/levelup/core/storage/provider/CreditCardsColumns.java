package com.meldelia.levelup.core.storage.provider;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meldelia.levelup.core.model.CreditCard;
import com.meldelia.levelup.core.util.Preconditions;

import java.util.Collection;
import java.util.Collections;

/**
 * "credit_cards" table column definitions.
 */
public final class CreditCardsColumns implements BaseColumns {

    /**
     * No instantiation.
     */
    private CreditCardsColumns() {

    }

    /**
     * The web service ID of the card.
     */
    public static final String ID = "id";

    /**
     * The description of the card, such as its last digits.
     */
    public static final String DESCRIPTION = "description";

    /**
     * The card brand.
     */
    public static final String TYPE = "type";

    /**
     * The expiration month.
     */
    public static final String EXPIRATION_MONTH = "expiration_month";

    /**
     * The expiration year.
     */
    public static final String EXPIRATION_YEAR = "expiration_year";

    /**
     * Whether this is the default card.
     */
    public static final String PROMOTED = "promoted";

    /**
     * @param promoted the new value of the default flag.
     * @return values that set the default flag of the cards updated with them.
     */
    public static ContentValues getUpdateValues(final boolean promoted) {
        // Delegates so that both names produce the same values.
        return defaultFlagValues(promoted);
    }

    /**
     * @param promoted the new value of the default flag.
     * @return values that set the default flag of the cards updated with them.
     */
    public static ContentValues defaultFlagValues(final boolean promoted) {
        // Holds only the flag, so an update with these values leaves every other column as it is.
        // The selection of the update decides which cards change.
        final ContentValues contentValues = new ContentValues(1);
        // The boolean is stored as 1 or 0 in the INTEGER column.
        contentValues.put(PROMOTED, promoted);
        return contentValues;
    }

    /**
     * Transform a {@link CreditCard} into {@link ContentValues} for an insert.
     *
     * @param card the card.
     * @return the values to write.
     */
    public static ContentValues toContentValues(final CreditCard card) {
        // Fails before any getter runs, so a null card never yields partly filled values.
        Preconditions.checkNotNull(card, "card");

        // The capacity of 6 matches the six columns put below.
        final ContentValues contentValues = new ContentValues(6);
        // This is the web service ID, separate from _id. Because the column is UNIQUE and the
        // provider inserts with replace, a card with the same ID replaces the stored one.
        contentValues.put(ID, card.getId());
        contentValues.put(DESCRIPTION, card.getDescription());
        contentValues.put(TYPE, card.getType());
        contentValues.put(EXPIRATION_MONTH, card.getExpirationMonth());
        contentValues.put(EXPIRATION_YEAR, card.getExpirationYear());
        // Stored as 1 or 0, the same encoding that defaultFlagValues uses.
        contentValues.put(PROMOTED, card.isPromoted());

        return contentValues;
    }

    /**
     * @param context the context to use.
     * @param card the card.
     * @return the operations that store {@code card}.
     */
    public static Collection<ContentProviderOperation> toInsertOperations(final Context context,
            final CreditCard card) {
        // Returns one insert operation in an immutable list, ready to add to a batch.
        return Collections.singletonList(ContentProviderOperation
                .newInsert(getContentUri(context)).withValues(toContentValues(card)).build());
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

        // This is the lock-free fast path; the volatile read sees only a fully built URI.
        if (null == contentUri) {
            synchronized (LOCK) {
                // Reads again under the lock, because another thread may have built the URI
                // meanwhile.
                contentUri = CONTENT_URI;
                if (null == contentUri) {
                    // Only the first caller's context is used to build the URI.
                    contentUri = LevelUpBaseProvider.getBaseUri(context)
                            .buildUpon().appendPath("credit_cards").build();

                    CONTENT_URI = contentUri;
                }
            }
        }

        return contentUri;
    }
}
