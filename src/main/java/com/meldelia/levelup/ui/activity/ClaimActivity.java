package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.storage.provider.CampaignsColumns;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.callback2.CampaignRefreshCallback;
import com.meldelia.levelup.ui.fragment.AbstractClaimFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * Claims the campaign of the latest scan (or deep link) and shows the claimed reward.
 */
public final class ClaimActivity extends BaseDrawerActivity {

    /**
     * Fetches a campaign and stores it, for the screens that load it from storage.
     *
     * @param activity the activity to host the worker.
     * @param campaignId the campaign's id.
     */
    /* package */static void refreshCampaign(final FragmentActivity activity,
            final long campaignId) {
        // The application context keeps the request from holding on to the activity.
        final Context context = activity.getApplicationContext();
        // The id is formatted into the path; campaign 42 gives "campaigns/42".
        final AbstractRequest request =
                new LevelUpRequest(context, HttpMethod.GET, "v14", CoreUtils.format(
                        "campaigns/%d", campaignId), null, null, new AccessTokenCacheRetriever());
        // The stored row is matched with the selection "id = ?", with the id as its only argument.
        LevelUpWorkerFragment.addRefreshWorker(activity.getSupportFragmentManager(), request,
                new CampaignRefreshCallback(request, CampaignRefreshCallback.class.getName()),
                CampaignsColumns.getContentUri(context), "id = ?",
                new String[] { Long.toString(campaignId) });
    }

    /**
     * Starts the claim on first creation only.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.levelup_activity_claim_success);
        setTitle(StringResourceIds.levelup_title_claim);

        // The claim fragment has no view; it loads the scan and starts the claim. Skipped on
        // recreation, since the fragment manager restores its fragments.
        if (null == savedInstanceState) {
            // Added without a container id, since this fragment has no view. It is tagged with the
            // abstract class name so it can be found by that name.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(new ClaimActivity$ClaimFragmentImpl(),
                            AbstractClaimFragment.class.getName())
                    .commit();
        }
    }
}
