package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.Campaign;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.loader.CampaignLoader;

/**
 * Runs callbacks for {@link CampaignLoader}.
 */
final class ReferAFriendLoaderCallbacks implements LoaderManager.LoaderCallbacks<Campaign> {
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
    public void onLoadFinished(final Loader<Campaign> loader,
            final Campaign campaign) {
        // Skip delivery once the activity is finishing, since the fragment is going away.
        if (mFragment.getActivity().isFinishing()) {
            // already done
            return;
        }

        // A null campaign leaves the content hidden as it was.
        if (campaign != null) {
            ReferAFriendFragment.bindCampaign(mFragment, campaign);
            mFragment.setContentShown(true);
        }
    }

    @Override
    public Loader<Campaign> onCreateLoader(final int id, final Bundle args) {
        if (ReferAFriendFragment.LOADER_CAMPAIGN != id) {
            throw new AssertionError();
        }
        return new CampaignLoader(mFragment.getActivity(),
                mFragment.getActivity().getResources()
                        .getInteger(
                                IntegerResourceIds.levelup_refer_a_friend_campaign_id));
    }

    @Override
    public void onLoaderReset(final Loader<Campaign> loader) {
        /*
         * nothing to do here: we don't need to maintain any references keyed to
         * this loader
         */
        if (ReferAFriendFragment.LOADER_CAMPAIGN != loader.getId()) {
            throw new AssertionError();
        }
    }
}
