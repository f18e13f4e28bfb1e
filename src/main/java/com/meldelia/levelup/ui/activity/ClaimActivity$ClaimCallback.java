package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.Claim;
import com.meldelia.levelup.core.model.factory.json.ClaimJsonFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.callback2.AbstractSubmitRequestCallback;
import com.meldelia.levelup.ui.fragment.ClaimSuccessFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the claimed reward once the claim succeeds; a refused claim shows the service's error.
 */
public final class ClaimActivity$ClaimCallback extends AbstractSubmitRequestCallback<Claim> {

    /**
     * Creates the callback from a {@link Parcel}.
     */
    public static final Parcelable.Creator<ClaimActivity$ClaimCallback> CREATOR =
            creatorFor(ClaimActivity$ClaimCallback.class);

    /**
     * Default constructor.
     */
    public ClaimActivity$ClaimCallback() {
        super();
    }

    /**
     * Used by {@link #CREATOR}.
     *
     * @param source the source {@link Parcel}.
     */
    public ClaimActivity$ClaimCallback(final Parcel source) {
        super(source);
    }

    /**
     * Parses the whole body as one claim. A body that is not a JSON object throws JSONException.
     */
    @Override
    public Claim parseSuccessResponse(final Context context, final LevelUpResponse response)
            throws JSONException {
        return new ClaimJsonFactory().from(new JSONObject(response.body));
    }

    /**
     * Replaces the claim screen's content with the success screen, then refreshes the claimed
     * campaign so that screen has it in storage.
     */
    @Override
    public void onResultReceived(final FragmentActivity activity, final Claim claim) {
        final ClaimSuccessFragment fragment = new ClaimSuccessFragment();
        // The claim goes into the fragment's arguments, so it survives the fragment's recreation.
        fragment.setClaim(new Bundle(), claim);
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(ResourceIds.levelup_activity_content, fragment,
                        ClaimSuccessFragment.class.getName())
                .commit();

        // The success screen loads the campaign from storage.
        ClaimActivity.refreshCampaign(activity, claim.getCampaignId());
    }
}
