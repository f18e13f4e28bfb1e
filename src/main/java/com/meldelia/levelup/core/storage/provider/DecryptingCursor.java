package com.meldelia.levelup.core.storage.provider;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.meldelia.levelup.core.storage.EncryptingCipher;

import java.util.Arrays;

/**
 * A {@link CursorWrapper} that decrypts the given columns, which were encrypted with
 * {@link EncryptingCipher}. A value that cannot be decrypted reads as null.
 */
public final class DecryptingCursor extends CursorWrapper {

    /**
     * The cipher of the values.
     */
    private final EncryptingCipher mCipher;

    /**
     * The indexes of the encrypted columns, sorted.
     */
    private final int[] mColumnIndexes;

    /**
     * Constructor.
     *
     * @param key the device key of the cipher.
     * @param packageName the package name of the cipher.
     * @param cursor the cursor to wrap.
     * @param columnIndexes the indexes of the encrypted columns.
     */
    public DecryptingCursor(final String key, final String packageName, final Cursor cursor,
            final int... columnIndexes) {
        super(cursor);
        // The cipher is built once per cursor and reused for every read.
        mCipher = new EncryptingCipher(EncryptingLevelUpProvider.EMPTY_BYTES, packageName, key);
        // The array is copied so that later changes to the caller's array do not alter which
        // columns are decrypted.
        mColumnIndexes = columnIndexes.clone();
        // Sorted, because binarySearch below needs a sorted array.
        Arrays.sort(mColumnIndexes);
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public String getString(final int columnIndex) {
        String result = super.getString(columnIndex);
        // Null values and columns that are not listed come through unchanged. Only getString is
        // overridden.
        if (null != result && 0 <= Arrays.binarySearch(mColumnIndexes, columnIndex)) {
            try {
                result = mCipher.decrypt(result);
            } catch (final IllegalArgumentException e) {
                result = null;
            }
        }
        return result;
    }
}
