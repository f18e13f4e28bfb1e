package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.Campaign;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.loader.CampaignLoader;

/**
 * Callbacks related to {@link ReferAFriendCodeFragment}.
 */
final class ReferAFriendCodeLoaderCallbacks implements LoaderManager.LoaderCallbacks<Campaign> {
    /**
     * The fragment we interact with.
     */
    private final ReferAFriendCodeFragment fragment;

    /**
     * @param f The fragment associated with this loader.
     */
    ReferAFriendCodeLoaderCallbacks(final ReferAFriendCodeFragment f) {
        fragment = f;
    }

    @Override
    public void onLoadFinished(final Loader<Campaign> loader,
            final Campaign campaign) {
        // Skip delivery once the activity is finishing, since the fragment is going away.
        if (fragment.getActivity().isFinishing()) {
            // already done
            return;
        }

        // The share URL must be set as the code before onCodeLoaded so the bound view sees it.
        if (null != campaign) {
            fragment.code = campaign.getShareUrlEmail();
            fragment.onCodeLoaded();
            fragment.setContentShown(true);
        } else {
            // Without a campaign the content stays hidden.
            fragment.setContentShown(false);
        }
    }

    @Override
    public Loader<Campaign> onCreateLoader(final int id, final Bundle args) {
        // Unlike the other callbacks, the id is not checked here.
        return new CampaignLoader(
                fragment.getActivity(),
                fragment.getActivity().getResources()
                        .getInteger(
                                IntegerResourceIds.levelup_refer_a_friend_campaign_id));
    }

    @Override
    public void onLoaderReset(final Loader<Campaign> loader) {
        /*
         * nothing to do here: we don't need to maintain any references keyed to
         * this loader
         */
    }
}
