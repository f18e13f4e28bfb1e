package com.meldelia.levelup.ui.callback2;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.meldelia.levelup.core.model.CampaignV15;
import com.meldelia.levelup.core.model.factory.json.CampaignV15JsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.CampaignsV15Columns;
import com.meldelia.levelup.core.storage.provider.ContentValuesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link AbstractRetryingRefreshCallback retrying refresh callback} for campaigns.
 */
public final class CampaignV15RefreshCallback
        extends AbstractRetryingRefreshCallback {

    /**
     * Parcelable creator for a campaign refresh callback.
     */
    public static final Parcelable.Creator<CampaignV15RefreshCallback> CREATOR
            = creatorFor(CampaignV15RefreshCallback.class);

    /**
     * @param request the original request this callback handles.
     * @param tag the tag to use for the resulting fragment, if there is one.
     */
    public CampaignV15RefreshCallback(final AbstractRequest request,
            final String tag) {
        super(request, tag);
    }

    /**
     * @param source a source parcel
     */
    public CampaignV15RefreshCallback(final Parcel source) {
        super(source);
    }

    @SuppressWarnings("null")
    @Override
    public final Parcelable parseSuccessResponse(final Context context,
            final LevelUpResponse response) throws JSONException {

        // The campaign is parsed before storage, so a JSONException leaves stored V15 campaigns
        // untouched.
        final CampaignV15 campaign =
                new CampaignV15JsonFactory().from(new JSONObject(response.body));

        final Uri uri = CampaignsV15Columns.getContentUri(context);
        final ContentValues values = CampaignsV15Columns.toContentValues(campaign);
        // The "id" column is the key, as in CampaignRefreshCallback, but rows go to the V15
        // content URI.
        ContentValuesUtils.insertOrUpdate(context, uri, values, "id");

        // The campaign is returned after it is stored.
        return campaign;
    }

}
