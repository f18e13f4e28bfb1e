package com.meldelia.levelup.ui.callback2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.core.model.factory.json.LoyaltyJsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.ContentValuesUtils;
import com.meldelia.levelup.core.storage.provider.LoyaltiesColumns;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the Loyalty of a refresh and stores it in the provider, keyed on "merchant_id".
 */
public class LoyaltyRefreshCallback extends AbstractRetryingRefreshCallback<Loyalty> {

    /** Creator required by {@link Parcelable}. */
    public static final Parcelable.Creator<LoyaltyRefreshCallback> CREATOR =
            creatorFor(LoyaltyRefreshCallback.class);

    /**
     * @param request the request, kept to retry it.
     * @param tag the tag of the worker fragment.
     */
    public LoyaltyRefreshCallback(final AbstractRequest request, final String tag) {
        // The request is handed to the superclass, which keeps it so the refresh can be retried
        // under this worker tag.
        super(request, tag);
    }

    /**
     * @param source the parcel.
     */
    public LoyaltyRefreshCallback(final Parcel source) {
        super(source);
    }

    @Override
    public Loyalty parseSuccessResponse(final Context context, final LevelUpResponse response)
            throws JSONException {
        // A body that is not a JSON object throws JSONException here, before anything is written,
        // so a bad response leaves the provider untouched.
        final Loyalty result = new LoyaltyJsonFactory().from(new JSONObject(response.body));
        // Rows are matched on "merchant_id", so the provider holds one loyalty row per merchant
        // and each refresh updates that row.
        ContentValuesUtils.insertOrUpdate(context, LoyaltiesColumns.getContentUri(context),
                LoyaltiesColumns.toContentValues(result), "merchant_id");
        return result;
    }
}
