package com.meldelia.levelup.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.model.UserState;
import com.meldelia.levelup.core.model.factory.cursor.UserStateCursorFactory;
import com.meldelia.levelup.core.storage.provider.UserStatesColumns;

import java.util.Locale;

/**
 * Loader for the UserState of a campaign.
 */
public final class UserStateLoader extends ContentQueryLoader<UserState> {

    /**
     * Construct a loader that uses various local database information.
     * 
     * @param ctx used to access the database.
     * @param campaignId the campaign to load the user state for.
     */
    public UserStateLoader(final Context ctx, final long campaignId) {
        // Filters on campaign_id, binding the id as an argument.
        super(ctx, UserStatesColumns.getContentUri(ctx),
                String.format(Locale.US, "%s = ?",
                        "campaign_id"), new String[] {
                    Long.toString(campaignId)
                }, null);
    }

    @Override
    public UserState mapCursor(final Cursor cursor) {
        // The factory gets the core context derived from the loader's context.
        return new UserStateCursorFactory(CoreUtils.getCoreContext(getContext())).from(cursor);
    }
}
