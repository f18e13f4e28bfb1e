package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;

import com.meldelia.levelup.core.model.Campaign;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.loader.CampaignLoader;

/**
 * Runs callbacks for {@link CampaignLoader}.
 */
final class ReferAFriendLoaderCallbacks implements android.support.v4.app.ao<Campaign> {
    /**
     * The fragment to call back into.
     */
    private final ReferAFriendFragment mFragment;

    /**
     * @param fragment the {@link ReferAFriendFragment} to call back into.
     */
    ReferAFriendLoaderCallbacks(final ReferAFriendFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void a(final android.support.v4.a.i<Campaign> loader,
            final Campaign campaign) {
        // Skip delivery once the activity is finishing, since the fragment is going away.
        if (mFragment.getActivity().isFinishing()) {
            // already done
            return;
        }

        // A null campaign leaves the content hidden as it was.
        if (campaign != null) {
            mFragment.onCampaignLoaded(campaign);
            mFragment.setContentShown(true);
        }
    }

    @Override
    public android.support.v4.a.i<Campaign> a(final int id, final Bundle args) {
        if (ReferAFriendFragment.CAMPAIGN_LOADER_ID != id) {
            throw new AssertionError();
        }
        return new CampaignLoader(mFragment.getActivity(),
                mFragment.getActivity().getResources()
                        .getInteger(
                                IntegerResourceIds.levelup_refer_a_friend_campaign_id));
    }

    @Override
    public void a(final android.support.v4.a.i<Campaign> loader) {
        /*
         * nothing to do here: we don't need to maintain any references keyed to
         * this loader
         */
        if (ReferAFriendFragment.CAMPAIGN_LOADER_ID != loader.m_2) {
            throw new AssertionError();
        }
    }
}
