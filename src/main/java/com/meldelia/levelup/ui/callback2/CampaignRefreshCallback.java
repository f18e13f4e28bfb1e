package com.meldelia.levelup.ui.callback2;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.meldelia.levelup.core.model.Campaign;
import com.meldelia.levelup.core.model.factory.json.CampaignJsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.CampaignsColumns;
import com.meldelia.levelup.core.storage.provider.ContentValuesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link AbstractRetryingRefreshCallback retrying refresh callback} for campaigns.
 * 
 */
public class CampaignRefreshCallback
        extends AbstractRetryingRefreshCallback {

    /**
     * Parcelable creator for a campaign refresh callback.
     */
    public static final Parcelable.Creator<CampaignRefreshCallback> CREATOR
            = creatorFor(CampaignRefreshCallback.class);

    /**
     * Parse the {@link Campaign} object from the response and store it.
     * 
     * @param context the context to use.
     * @param response the response containing the campaign
     * @return the campaign, if it was found to be parseable
     * @throws JSONException if the JSON object in the response is invalid.
     */
    @SuppressWarnings("null")
    public static final Campaign parseCampaign(final Context context,
            final LevelUpResponse response) throws JSONException {
        // Parsing happens before any storage, so malformed JSON throws and leaves stored campaigns
        // unchanged.
        final Campaign campaign =
                new CampaignJsonFactory().from(new JSONObject(response.body));

        final Uri uri = CampaignsColumns.getContentUri(context);
        final ContentValues values = CampaignsColumns.toContentValues(campaign);
        // The "id" column is passed as the key for insertOrUpdate, so refreshing the same campaign
        // targets its existing row.
        ContentValuesUtils.insertOrUpdate(context, uri, values, "id");
        return campaign;
    }

    /**
     * @param request the original request this callback handles.
     * @param tag the tag to use for the resulting fragment, if there is one.
     */
    public CampaignRefreshCallback(final AbstractRequest request,
            final String tag) {
        super(request, tag);
    }

    /**
     * @param source a source parcel
     */
    public CampaignRefreshCallback(final Parcel source) {
        super(source);
    }

    @Override
    public final Parcelable parseSuccessResponse(final Context context,
            final LevelUpResponse response) throws JSONException {
        // Uses the public parseCampaign, so the campaign is stored as a side effect of parsing.
        return parseCampaign(context, response);
    }

}
