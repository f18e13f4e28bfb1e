package com.meldelia.levelup.core.storage.provider;

import android.net.Uri;

import com.meldelia.levelup.core.util.CoreUtils;

/**
 * A {@link Uri} match along with the matched content's table name and whether or not the URI was
 * for a specific item.
 */
public final class AppUriMatch {

    /**
     * The base URI to use to when constructing a new URI for a specific item.
     */
    final Uri baseUri;

    /**
     * Whether or not the provided {@link Uri} was specifying a specific item.
     */
    final boolean isIdUri;

    /**
     * The MIME type of the matched content.
     */
    final String mimeType;

    /**
     * The name of the table associated with this URI.
     */
    final String tableName;

    /**
     * Constructor.
     *
     * @param baseUri   The base URI to use to when constructing a new URI for a specific item.
     * @param tableName The table for the matched {@link Uri}.
     * @param mimeType  The MIME content type of the URI.
     * @param isIdUri   Whether or not the provided URI was for a specific item.
     */
    public AppUriMatch(final Uri baseUri, final String tableName, final String mimeType,
            final boolean isIdUri) {
        this.baseUri = baseUri;
        this.isIdUri = isIdUri;
        this.mimeType = mimeType;
        this.tableName = tableName;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public String toString() {
        return CoreUtils.format("AppUriMatch [mBaseUri=%s, mIsIdUri=%s, mMimeType=%s, mTableName=%s]",
                this.baseUri, this.isIdUri, this.mimeType,
                this.tableName);
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public int hashCode() {
        int result = baseUri.hashCode();
        result = 31 * result + (isIdUri ? 1 : 0);
        result = 31 * result + mimeType.hashCode();
        result = 31 * result + tableName.hashCode();
        return result;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public boolean equals(final Object object) {
        boolean result = true;
        if (this == object) {
            result = true;
        } else if (object == null || getClass() != object.getClass()) {
            result = false;
        } else {

            final AppUriMatch uriMatch = (AppUriMatch) object;

            /* Compare each field. */

            if (isIdUri != uriMatch.isIdUri) {
                result = false;
            } else if (!baseUri.equals(uriMatch.baseUri)) {
                result = false;
            } else if (!mimeType.equals(uriMatch.mimeType)) {
                result = false;
            } else if (!tableName.equals(uriMatch.tableName)) {
                result = false;
            }
        }
        return result;
    }
}
