package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.util.DeviceIds;
import com.meldelia.levelup.core.storage.EncryptingCipher;

/**
 * A {@link android.content.ContentProvider} that encrypts the OAuth token and payment token data
 * columns.
 */
public final class EncryptingLevelUpProvider extends LevelUpBaseProvider {

    /**
     * The empty byte array.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * {@inheritDoc}.
     */
    @Override
    public Uri insert(final Uri uri, final ContentValues values) {

        return super.insert(uri, encryptSensitiveValues(uri, values));
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public Cursor query(final Uri uri, final String[] projection,
            final String selection, final String[] selectionArgs,
            final String sortOrder) {

        Cursor result =
                super.query(uri, projection, selection, selectionArgs, sortOrder);

        final AppUriMatch match = CoreUtils.requireNonNull(uriMatcher).match(uri);

        if ("oauths".equals(match.tableName)) {
            final int oauth_token_index = result.getColumnIndex(OauthsColumns.OAUTH_TOKEN);
            if (-1 != oauth_token_index) {
                result = wrapDecryptingCursor(result, oauth_token_index);
            }
        }

        if ("payment_tokens".equals(match.tableName)) {
            final int data_index = result.getColumnIndex("data");
            if (-1 != data_index) {
                result = wrapDecryptingCursor(result, data_index);
            }
        }

        return result;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public int update(final Uri uri, final ContentValues values,
            final String selection, final String[] selectionArgs) {

        return super.update(uri, encryptSensitiveValues(uri, values), selection, selectionArgs);
    }

    /**
     * Encrypt sensitive values in the provided {@link ContentValues} before writing to the
     * database.
     *
     * @param uri    The {@link Uri} to use to find the table.
     * @param values The {@link ContentValues} to encrypt.
     * @return The incoming {@link ContentValues} with sensitive values encrypted.
     */
    private ContentValues encryptSensitiveValues(final Uri uri, final ContentValues values) {

        final AppUriMatch match = CoreUtils.requireNonNull(uriMatcher).match(uri);

        ContentValues result = values;

        if ("oauths".equals(match.tableName)) {
            result = encryptValue(OauthsColumns.OAUTH_TOKEN, result);
        }

        if ("payment_tokens".equals(match.tableName)) {
            result = encryptValue("data", result);
        }

        return result;
    }

    /**
     * Encrypt a value in the database if it is present.
     *
     * @param column The key in the provided {@link ContentValues} to encrypt.
     * @param values The {@link ContentValues} to encrypt.
     * @return The incoming {@link ContentValues} with the given key encrypted.
     */
    private ContentValues encryptValue(final String column, final ContentValues values) {
        ContentValues result = values;
        if (values.containsKey(column)) {
            final String valueToCipher = values.getAsString(column);
            if (null != valueToCipher) {
                final EncryptingCipher encryptingCipher =
                        new EncryptingCipher(
                                EMPTY_BYTES,
                                getContext().getPackageName(),
                                getEncryptionKey());

                result = new ContentValues(result);
                result.put(column, encryptingCipher.encrypt(valueToCipher));
            }
        }
        return result;
    }

    /**
     * Get the encryption key for this device.
     *
     * @return The device ID, or an empty string if there is none.
     */
    private String getEncryptionKey() {
        final String deviceId = DeviceIds.getDeviceId(getContext());
        return null == deviceId ? "" : deviceId;
    }

    /**
     * Wrap a cursor with a {@link DecryptingCursor}.
     *
     * @param baseCursor the {@link Cursor} to wrap.
     * @param columnIds  list of column ids that should be decrypted.
     * @return A wrapped {@link DecryptingCursor}.
     */
    private Cursor wrapDecryptingCursor(final Cursor baseCursor, final int... columnIds) {
        return new DecryptingCursor(
                getEncryptionKey(),
                getContext().getPackageName(),
                baseCursor,
                columnIds);
    }
}
