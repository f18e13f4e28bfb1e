package com.meldelia.levelup.ui.callback2;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.CauseAffiliation;
import com.meldelia.levelup.core.model.factory.json.CauseAffiliationJsonFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.CauseAffiliationsColumns;
import com.meldelia.levelup.core.storage.provider.ContentProviderUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link AbstractRetryingRefreshCallback} to load single cause affiliation details.
 * 
 */
public final class CauseAffiliationRefreshCallback extends AbstractRetryingRefreshCallback {

    /**
     * Creator for {@link CauseAffiliationRefreshCallback}.
     */
    public static final Parcelable.Creator<CauseAffiliationRefreshCallback> CREATOR =
            creatorFor(CauseAffiliationRefreshCallback.class);

    /**
     * @param source a source parcel
     */
    public CauseAffiliationRefreshCallback(final Parcel source) {
        // Only the parcel constructor exists, so instances come from a parcel.
        super(source);
    }

    @Override
    public final boolean shouldShowErrorDialog(final FragmentActivity activity,
            final LevelUpResponse response,
            final boolean shouldShowCache) {
        // Delegates unchanged. The override only makes the method final.
        return super.shouldShowErrorDialog(activity, response, shouldShowCache);
    }

    @Override
    public final Parcelable parseSuccessResponse(final Context context,
            final LevelUpResponse response) throws JSONException {
        return parseAffiliation(context, response);
    }

    /**
     * Parse the {@link CauseAffiliation} object from the response.
     * 
     * @param context the {@link Context} to use to determine which data backend to use.
     * @param response the response to parse.
     * @return the {@link CauseAffiliation} that was stored in the response.
     * @throws JSONException if the provided responses JSON cannot be parsed.
     */
    @SuppressWarnings("null")
    private static CauseAffiliation parseAffiliation(final Context context,
            final LevelUpResponse response) throws JSONException {
        // The affiliation is parsed before the batch is built, so a JSONException leaves stored
        // data as it was.
        final CauseAffiliation affiliation =
                new CauseAffiliationJsonFactory().from(new JSONObject(response.body));

        final Uri affiliationUri = CauseAffiliationsColumns.getContentUri(context);

        /*
         * Replace anything currently stored with the new affiliation.
         */
        final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        // The delete has no selection and is queued before the insert, so the batch replaces
        // stored affiliations instead of adding to them. The two must stay in this order.
        operations
                .add(ContentProviderOperation.newDelete(affiliationUri)
                        .build());
        operations
                .add(ContentProviderOperation
                        .newInsert(affiliationUri)
                        .withValues(CauseAffiliationsColumns.toContentValues(affiliation))
                        .build());

        // Both operations go in one batch to the authority of the affiliation URI.
        ContentProviderUtils.applyBatch(context, affiliationUri.getAuthority(), operations);
        return affiliation;
    }
}
