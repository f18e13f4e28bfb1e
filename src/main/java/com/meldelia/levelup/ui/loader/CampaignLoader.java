package com.meldelia.levelup.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.Campaign;
import com.meldelia.levelup.core.model.factory.cursor.CampaignCursorFactory;
import com.meldelia.levelup.core.storage.provider.CampaignsColumns;

import java.util.Locale;

/**
 * Loader to fetch a {@link Campaign} by id.
 */
public final class CampaignLoader extends ContentQueryLoader<Campaign> {

    /**
     * Constructor with the ID of the campaign to query for.
     * 
     * @param ctx    Context to use for querying.
     * @param id     ID of the desired campaign.
     */
    public CampaignLoader(final Context ctx, final long id) {
        // Selection binds the id as an argument rather than putting it into the SQL text.
        super(
                ctx,
                CampaignsColumns.getContentUri(ctx),
                String.format(Locale.US, "%s = ?", "id"),
                new String[] {
                    Long.toString(id)
                },
                null);
    }

    @Override
    protected Campaign mapCursor(final Cursor c) {
        // Maps only the first matching row; with no match the result is null.
        return new CampaignCursorFactory(getContext()).from(c);
    }
}
