package com.meldelia.levelup.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.model.WebLink;
import com.meldelia.levelup.core.model.factory.cursor.WebLinkCursorFactory;
import com.meldelia.levelup.core.storage.provider.WebLinkColumns;

import java.util.Collections;
import java.util.List;

/**
 * A ContentQueryLoader implementation for loading a list of
 * {@link com.meldelia.levelup.core.model.WebLink}.
 */
public final class WebLinkLoader extends ContentQueryLoader<List<WebLink>> {

    /**
     * Loads the set of {@link com.meldelia.levelup.core.model.WebLink} for a given merchant
     * location, ordered by title.
     * 
     * @param ctx Context to use for querying.
     * @param locationId A location linked to the list of web positions.
     */
    public WebLinkLoader(final Context ctx, final long locationId) {
        // Filters by location and orders by title ascending, so the list order is stable.
        super(ctx, WebLinkColumns.getContentUri(ctx),
                "location_id=?", new String[] {
                    String.valueOf(locationId)
                }, "title ASC");
    }

    @Override
    protected List<WebLink> mapCursor(final Cursor c) {
        // The core context is used for the factory rather than the loader's context.
        final Context context = CoreUtils.getCoreContext(getContext());
        return new WebLinkCursorFactory(context).fromList(c);
    }

    /**
     * Returns an empty list when the query finds no rows.
     */
    @Override
    protected List<WebLink> getFallbackResult() {
        // No rows yields an empty list rather than null.
        return CoreUtils.unwrap(Collections.<WebLink>emptyList());
    }
}
