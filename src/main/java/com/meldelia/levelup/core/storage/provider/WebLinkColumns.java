package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.model.WebLink;

import java.util.Arrays;
import java.util.List;

/**
 * "web_link" table column definitions.
 */
public final class WebLinkColumns implements BaseColumns {

    /**
     * The location ID.
     */
    public static final String LOCATION_ID = "location_id";

    /**
     * The web link type ID.
     */
    public static final String WEB_LINK_TYPE_ID = "web_link_type_id";

    /**
     * Title for the link.
     */
    public static final String TITLE = "title";

    /**
     * The link target URL.
     */
    public static final String WEB_URL = "web_url";

    /**
     * A comprehensive list of the columns that make up the "key" for this table.
     */
    public static List<String> KEY_COLUMNS =
            CoreUtils.requireNonNull(Arrays.asList(new String[] { LOCATION_ID, WEB_LINK_TYPE_ID }));

    /**
     * No instantiation.
     */
    private WebLinkColumns() {
    }

    /**
     * Transforms a {@link WebLink} into a {@link ContentValues}.
     *
     * @param link       The {@link WebLink} to transform.
     * @param locationId The ID of the location this link belongs to.
     * @return A {@link ContentValues} object which can be written to the database.
     */
    public static ContentValues toContentValues(final WebLink link, final long locationId) {

        final ContentValues contentValues = new ContentValues();

        contentValues.put(LOCATION_ID, locationId);
        contentValues.put(WEB_LINK_TYPE_ID, link.getWebLinkTypeId());
        ContentValuesUtils.put(contentValues, TITLE, link.getTitle());
        ContentValuesUtils.put(contentValues, WEB_URL, link.getWebUrl());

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
                            .buildUpon().appendPath("web_link").build();

                    CONTENT_URI = contentUri;
                }
            }
        }

        return contentUri;
    }
}
