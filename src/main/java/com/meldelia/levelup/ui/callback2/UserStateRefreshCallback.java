package com.meldelia.levelup.ui.callback2;

import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.meldelia.levelup.core.model.UserState;
import com.meldelia.levelup.core.model.factory.json.UserStateJsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.ContentValuesUtils;
import com.meldelia.levelup.core.storage.provider.UserStatesColumns;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the user's state in a campaign and stores it in the provider under the campaign's id;
 * the result is null.
 */
public class UserStateRefreshCallback extends AbstractRetryingRefreshCallback<Parcelable> {

    /** Creator required by {@link Parcelable}. */
    public static final Parcelable.Creator<UserStateRefreshCallback> CREATOR =
            creatorFor(UserStateRefreshCallback.class);

    /** The campaign's web-service id. */
    private final long mCampaignId;

    /**
     * @param request the request, kept to retry it.
     * @param tag the tag of the worker fragment.
     * @param campaignId the campaign's web-service id.
     */
    public UserStateRefreshCallback(final AbstractRequest request, final String tag,
            final long campaignId) {
        super(request, tag);
        mCampaignId = campaignId;
    }

    /**
     * @param source the parcel.
     */
    public UserStateRefreshCallback(final Parcel source) {
        super(source);
        // Read after the superclass state, matching the order writeToParcel uses.
        mCampaignId = source.readLong();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // Written last, after the superclass state; the Parcel constructor reads it in the same
        // position.
        dest.writeLong(mCampaignId);
    }

    @Override
    public Parcelable parseSuccessResponse(final Context context,
            final LevelUpResponse response) throws JSONException {
        final UserState result = new UserStateJsonFactory().from(new JSONObject(response.body));
        final ContentValues values = UserStatesColumns.toContentValues(result);
        // The campaign id comes from this callback, not from the response body, and put replaces
        // any value toContentValues set for that column.
        values.put(UserStatesColumns.CAMPAIGN_ID, Long.valueOf(mCampaignId));
        // Matching on CAMPAIGN_ID keeps one state row per campaign, replaced on each refresh of
        // that campaign.
        ContentValuesUtils.insertOrUpdate(context, UserStatesColumns.getContentUri(context),
                values, UserStatesColumns.CAMPAIGN_ID);
        // UserState is not Parcelable; the screen reads it from the provider.
        return null;
    }
}
