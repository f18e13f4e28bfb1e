package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meldelia.levelup.core.util.Preconditions;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.core.storage.JsonSerializer;

import java.util.HashMap;

/**
 * "users" table column definitions.
 */
public final class UsersColumns implements BaseColumns {

    /**
     * No instantiation.
     */
    private UsersColumns() {

    }

    /**
     * When the user was born.
     */
    public static final String BORN_AT = "born_at";

    /**
     * Whether or not this user has connected to facebook.
     */
    public static final String CONNECTED_TO_FACEBOOK = "connected_to_facebook";

    /**
     * The set of user-specific custom attributes, stored in serialized form.
     */
    public static final String CUSTOM_ATTRIBUTES = "custom_attributes";

    /**
     * If the associated user only has a debit card.
     */
    public static final String DEBIT_CARD_ONLY = "debit_card_only";

    /**
     * The email address of this user.
     */
    public static final String EMAIL = "email";

    /**
     * The user's first name.
     */
    public static final String FIRST_NAME = "first_name";

    /**
     * The gender of this user.
     */
    public static final String GENDER = "gender";

    /**
     * The amount of global credit associated with this user.
     */
    public static final String GLOBAL_CREDIT_AMOUNT = "global_credit_amount";

    /**
     * The user's last name.
     */
    public static final String LAST_NAME = "last_name";

    /**
     * The count of merchants which this user has visited.
     */
    public static final String MERCHANTS_VISITED_COUNT = "merchants_visited_count";

    /**
     * The number of orders this user has made.
     */
    public static final String ORDER_COUNT = "order_count";

    /**
     * The date that this user accepted the terms of use.
     */
    public static final String TERMS_ACCEPTED_AT = "terms_accepted_at";

    /**
     * The user's most recent total savings amount.
     */
    public static final String TOTAL_SAVINGS_AMOUNT = "total_savings_amount";

    /**
     * Transform a {@link com.meldelia.levelup.core.model.User} into a
     * {@link android.content.ContentValues} so that it can be used with an insert or update.
     *
     * @param user {@link com.meldelia.levelup.core.model.User} model object.
     * @return A {@link android.content.ContentValues} object which can be written to the database.
     */
    public static ContentValues toContentValues(final User user) {
        Preconditions.checkNotNull(user, "user");

        final ContentValues contentValues = new ContentValues(14);

        contentValues.put("id", user.getId());

        final String bornAt = user.getBornAt();
        if (null == bornAt) {
            contentValues.putNull(BORN_AT);
        } else {
            contentValues.put(BORN_AT, bornAt);
        }

        contentValues.put(CONNECTED_TO_FACEBOOK, user.isConnectedToFacebook());

        if (null == user.getCustomAttributes()) {
            contentValues.putNull(CUSTOM_ATTRIBUTES);
        } else {
            contentValues.put(CUSTOM_ATTRIBUTES,
                    JsonSerializer.serialize(new HashMap<>(user.getCustomAttributes())));
        }

        contentValues.put(DEBIT_CARD_ONLY, user.isDebitCardOnly());
        contentValues.put(EMAIL, user.getEmail());
        contentValues.put(FIRST_NAME, user.getFirstName());

        final User.Gender gender = user.getGender();
        if (null == gender) {
            contentValues.putNull(GENDER);
        } else {
            contentValues.put(GENDER, gender.toString());
        }

        final MonetaryValue globalCredit = user.getGlobalCredit();
        if (null != globalCredit) {
            contentValues.put(GLOBAL_CREDIT_AMOUNT, globalCredit.getAmount());
        } else {
            contentValues.putNull(GLOBAL_CREDIT_AMOUNT);
        }
        contentValues.put(LAST_NAME, user.getLastName());
        contentValues.put(MERCHANTS_VISITED_COUNT, user.getMerchantsVisitedCount());
        contentValues.put(ORDER_COUNT, user.getOrdersCount());
        contentValues.put(TERMS_ACCEPTED_AT, user.getTermsAcceptedAt());

        final MonetaryValue totalSavings = user.getTotalSavings();
        if (null != totalSavings) {
            contentValues.put(TOTAL_SAVINGS_AMOUNT, totalSavings.getAmount());
        } else {
            contentValues.putNull(TOTAL_SAVINGS_AMOUNT);
        }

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
     * @param context The context to use to get the package name.
     * @return The content URI.
     */
    public static Uri getContentUri(final Context context) {

        /* Uses a double-checked lock to prevent build extra URIs. */
        Uri contentUri = CONTENT_URI;

        if (null == contentUri) {
            synchronized (LOCK) {
                contentUri = CONTENT_URI;
                if (null == contentUri) {
                    contentUri = LevelUpBaseProvider.getBaseUri(context)
                            .buildUpon().appendPath("users").build();

                    CONTENT_URI = contentUri;
                }
            }
        }

        return contentUri;
    }
}
