/*
 * Builds a WebLink from the current cursor row out of its type id, title and URL.
 */
package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.WebLink;
import com.meldelia.levelup.core.storage.provider.WebLinkColumns;

/**
 * Reads {@link WebLink}s from the rows of the content provider.
 */
public final class WebLinkCursorFactory extends AbstractCursorModelFactory<WebLink> {

    /**
     * @param context the context.
     */
    public WebLinkCursorFactory(final Context context) {
        super(context);
    }

    @Override
    public WebLink from(final Cursor cursor) {
        // The type id is read as a long, and the title and URL as strings, in constructor order.
        return new WebLink(getLong(cursor, WebLinkColumns.WEB_LINK_TYPE_ID),
                getString(cursor, WebLinkColumns.TITLE),
                getString(cursor, WebLinkColumns.WEB_URL));
    }
}
