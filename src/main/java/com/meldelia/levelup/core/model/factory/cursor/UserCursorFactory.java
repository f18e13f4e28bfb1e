/*
 * Builds a User from one cursor row. Most fields are read directly, but custom attributes are
 * stored as serialized text and turned back into an object with JsonSerializer, and gender is
 * mapped from its stored string through User$Gender.fromString.
 */
package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.core.model.User$Gender;
import com.meldelia.levelup.core.storage.JsonSerializer;
import com.meldelia.levelup.core.storage.provider.UsersColumns;

/**
 * Reads {@link User}s from the rows of the content provider.
 */
public final class UserCursorFactory extends AbstractCursorModelFactory<User> {

    /**
     * @param context the context.
     */
    public UserCursorFactory(final Context context) {
        super(context);
    }

    @Override
    public User from(final Cursor cursor) {
        // This is read before the constructor call so its null check can pick between
        // deserializing and passing null.
        final String customAttributes = getString(cursor, UsersColumns.CUSTOM_ATTRIBUTES);
        // JsonSerializer.deserialize runs only on non-null text, and a null column gives the User
        // a null attribute map. The gender string goes to User$Gender.fromString as read, even
        // when it is null. The two money totals use getMonetaryValue, and the two counts use
        // getInt.
        return new User(getLong(cursor, "id"), getString(cursor, UsersColumns.BORN_AT),
                getBoolean(cursor, UsersColumns.CONNECTED_TO_FACEBOOK),
                null == customAttributes ? null : JsonSerializer.deserialize(customAttributes),
                getBoolean(cursor, UsersColumns.DEBIT_CARD_ONLY),
                getString(cursor, UsersColumns.EMAIL),
                getString(cursor, UsersColumns.FIRST_NAME),
                User$Gender.fromString(getString(cursor, UsersColumns.GENDER)),
                getMonetaryValue(cursor, UsersColumns.GLOBAL_CREDIT_AMOUNT),
                getString(cursor, UsersColumns.LAST_NAME),
                getInt(cursor, UsersColumns.MERCHANTS_VISITED_COUNT),
                getInt(cursor, UsersColumns.ORDER_COUNT),
                getString(cursor, UsersColumns.TERMS_ACCEPTED_AT),
                getMonetaryValue(cursor, UsersColumns.TOTAL_SAVINGS_AMOUNT));
    }
}
