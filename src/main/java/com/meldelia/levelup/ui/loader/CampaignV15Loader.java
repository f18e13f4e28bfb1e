package com.meldelia.levelup.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.model.CampaignV15;
import com.meldelia.levelup.core.model.factory.cursor.CampaignV15CursorFactory;
import com.meldelia.levelup.core.storage.provider.CampaignsV15Columns;

/**
 * Loader to fetch a {@link CampaignV15} by id.
 */
public final class CampaignV15Loader extends ContentQueryLoader<CampaignV15> {

    /**
     * Constructor with the ID of the campaign to query for.
     * 
     * @param ctx    Context to use for querying.
     * @param id     ID of the desired campaign.
     */
    public CampaignV15Loader(final Context ctx, final long id) {
        // The id is passed as a selection argument, so it is never pasted into the SQL text.
        super(
                ctx,
                CampaignsV15Columns.getContentUri(ctx),
                CoreUtils.format("%s = ?", "id"),
                new String[] {
                    Long.toString(id)
                },
                null);
    }

    @Override
    protected CampaignV15 mapCursor(final Cursor c) {
        // The factory is given the core context derived from the loader's context, not the
        // loader's context itself.
        return new CampaignV15CursorFactory(CoreUtils.getCoreContext(getContext())).from(c);
    }
}
