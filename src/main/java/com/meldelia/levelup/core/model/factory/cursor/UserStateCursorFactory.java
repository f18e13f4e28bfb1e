/*
 * Builds a UserState from one cursor row: a campaign id followed by five visit-progress counters,
 * each read with getInt.
 */
package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.UserState;
import com.meldelia.levelup.core.storage.provider.UserStatesColumns;

/**
 * Reads {@link UserState}s from the rows of the content provider.
 */
public final class UserStateCursorFactory extends AbstractCursorModelFactory<UserState> {

    /**
     * @param context the context.
     */
    public UserStateCursorFactory(final Context context) {
        super(context);
    }

    @Override
    public UserState from(final Cursor cursor) {
        // All five counters are ints in neighbouring positions, so the compiler cannot catch a
        // swap; keep them in the order the UserState constructor declares.
        return new UserState(getLong(cursor, UserStatesColumns.CAMPAIGN_ID),
                getInt(cursor, UserStatesColumns.CURRENT_CYCLE_PERCENT_COMPLETE),
                getInt(cursor, UserStatesColumns.CURRENT_CYCLE_VISIT_NUMBER),
                getInt(cursor, UserStatesColumns.NUM_QUALIFIED_VISITS),
                getInt(cursor, UserStatesColumns.NUM_VISITS_FROM_NEXT_REWARD),
                getInt(cursor, UserStatesColumns.VISIT_NUMBER_OF_NEXT_REWARD));
    }
}
