package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meldelia.levelup.core.model.UserState;

/**
 * "user_states" table column definitions.
 */
public final class UserStatesColumns implements BaseColumns {

    /**
     * No instantiation.
     */
    private UserStatesColumns() {
    }

    /**
     * The ID of the campaign.
     */
    public static final String CAMPAIGN_ID = "campaign_id";

    /**
     * The percentage of the current campaign cycle which has been completed.
     */
    public static final String CURRENT_CYCLE_PERCENT_COMPLETE = "current_cycle_percent_complete";

    /**
     * The current visit number of the current campaign cycle.
     */
    public static final String CURRENT_CYCLE_VISIT_NUMBER = "current_cycle_visit_number";

    /**
     * The number of qualified visits from the current campaign cycle.
     */
    public static final String NUM_QUALIFIED_VISITS = "num_qualified_visits";

    /**
     * The number of qualified visits remaining before the user receives their next reward.
     */
    public static final String NUM_VISITS_FROM_NEXT_REWARD = "num_visits_from_next_reward";

    /**
     * The visit number on which the next reward will be received.
     */
    public static final String VISIT_NUMBER_OF_NEXT_REWARD = "visit_number_of_next_reward";

    /**
     * Transform a {@link UserState} into a {@link android.content.ContentValues} so that
     * it can be used with an insert or update.
     *
     * @param userState {@link UserState} domain object.
     * @return A {@link android.content.ContentValues} object which can be written to the database.
     */
    public static ContentValues toContentValues(final UserState userState) {

        final ContentValues contentValues = new ContentValues(6);

        contentValues.put(CAMPAIGN_ID, userState.getCampaignId());
        contentValues.put(CURRENT_CYCLE_PERCENT_COMPLETE, userState.getCurrentCyclePercentComplete());
        contentValues.put(CURRENT_CYCLE_VISIT_NUMBER, userState.getCurrentCycleVisitNumber());
        contentValues.put(NUM_QUALIFIED_VISITS, userState.getNumQualifiedVisits());
        contentValues.put(NUM_VISITS_FROM_NEXT_REWARD, userState.getNumVisitsFromNextReward());
        contentValues.put(VISIT_NUMBER_OF_NEXT_REWARD, userState.getVisitNumberOfNextReward());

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

        // Uses a double-checked lock to prevent build extra URIs.
        Uri contentUri = CONTENT_URI;

        if (null == contentUri) {
            synchronized (LOCK) {
                contentUri = CONTENT_URI;
                if (null == contentUri) {
                    contentUri = LevelUpBaseProvider.getBaseUri(context)
                            .buildUpon().appendPath("user_states").build();

                    CONTENT_URI = contentUri;
                }
            }
        }

        return contentUri;
    }
}
