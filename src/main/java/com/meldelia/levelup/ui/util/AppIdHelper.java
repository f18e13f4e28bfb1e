package com.meldelia.levelup.ui.util;

import android.content.Context;

import com.meldelia.levelup.ui.IntegerResourceIds;

/**
 * A helper class for operations involving the LevelUp App ID.
 */
public final class AppIdHelper {

    /**
     * @param context the context to access resources through
     * @return the white label app ID
     */
    public static long getAppId(final Context context) {

        // The integer resource is widened to long, so the ID is limited to int range.
        final long appId = context.getResources().getInteger(IntegerResourceIds.levelup_app_id);
        return appId;
    }
}
