package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.MonetaryValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the factories that read models from the rows of the content provider.
 *
 * @param <T> the type of the model.
 */
public abstract class AbstractCursorModelFactory<T> {

    /**
     * The context the factory was made with.
     */
    protected final Context mContext;

    /**
     * @param context the context.
     */
    protected AbstractCursorModelFactory(final Context context) {
        mContext = context;
    }

    /**
     * @param cursor a cursor on a row.
     * @return the model of the current row.
     */
    public abstract T from(final Cursor cursor);

    /**
     * @param cursor a cursor, at any position.
     * @return the models of all rows, from the first.
     */
    public List<T> fromList(final Cursor cursor) {
        // getCount only sizes the list; an empty cursor gives an empty list.
        final List<T> models = new ArrayList<T>(cursor.getCount());
        // Moves before the first row so that every row is read whatever the cursor's position on
        // entry; the cursor ends past the last row.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            models.add(from(cursor));
        }
        return models;
    }

    /**
     * @param cursor the cursor, on a row.
     * @param column the column name.
     * @return the string, or null.
     */
    protected static String getString(final Cursor cursor, final String column) {
        return CursorUtils.getString(cursor, column);
    }

    /**
     * @param cursor the cursor, on a row.
     * @param column the column name.
     * @return the number, 0 for null.
     */
    protected static long getLong(final Cursor cursor, final String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the column is missing, rather
        // than reading index -1.
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * @param cursor the cursor, on a row.
     * @param column the column name.
     * @return the number, or null.
     */
    protected static Long getNullableLong(final Cursor cursor, final String column) {
        final int index = cursor.getColumnIndexOrThrow(column);
        // isNull is checked first because getLong on a null value gives 0.
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    /**
     * @param cursor the cursor, on a row.
     * @param column the column name.
     * @return the number, 0 for null.
     */
    protected static int getInt(final Cursor cursor, final String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * @param cursor the cursor, on a row.
     * @param column the column name.
     * @return the number, 0 for null.
     */
    protected static double getDouble(final Cursor cursor, final String column) {
        return cursor.getDouble(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * @param cursor the cursor, on a row.
     * @param column the column name of a 1/0 flag.
     * @return the flag, false for null.
     */
    protected static boolean getBoolean(final Cursor cursor, final String column) {
        return CursorUtils.getBoolean(cursor, cursor.getColumnIndexOrThrow(column), false);
    }

    /**
     * @param cursor the cursor, on a row.
     * @param column the column name of an amount in cents.
     * @return the amount, or null.
     */
    protected static MonetaryValue getMonetaryValue(final Cursor cursor, final String column) {
        final Long amount = getNullableLong(cursor, column);
        // A column value of 1250 becomes new MonetaryValue(1250); a 0 gives a zero amount, and
        // only a null gives null.
        return null == amount ? null : new MonetaryValue(amount);
    }
}
