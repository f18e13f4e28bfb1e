/*
 * Supplies the campaign part of VisitBasedLoyaltyProgressFragment's data. It creates a
 * CampaignV15Loader for the campaign id in integer resources. When a non-null campaign arrives, it
 * stores it on the fragment and calls updateViews. The fragment draws only once campaign, user
 * state, loyalty and its view are all present, so results from its three loaders may arrive in any
 * order.
 */
package com.meldelia.levelup.ui.fragment.rewards;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.CampaignV15;
import com.meldelia.levelup.ui.Integers;
import com.meldelia.levelup.ui.loader.CampaignV15Loader;

/**
 * {@link LoaderManager.LoaderCallbacks} for {@link CampaignV15} in
 * {@link VisitBasedLoyaltyProgressFragment}.
 */
/* package; for use in Fragment callback wiring */
final class VisitBasedCampaignLoaderCallbacks
        implements
            LoaderManager.LoaderCallbacks<CampaignV15> {

    private final VisitBasedLoyaltyProgressFragment fragment;

    /**
     * Create a new {@link VisitBasedCampaignLoaderCallbacks} that interacts
     * with the given {@link VisitBasedLoyaltyProgressFragment}.
     *
     * @param fragment the loader owner.
     */
    VisitBasedCampaignLoaderCallbacks(final VisitBasedLoyaltyProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Loader<CampaignV15> onCreateLoader(final int loaderId,
            final Bundle loaderArgs) {

        if (VisitBasedLoyaltyProgressFragment.campaignLoaderId != loaderId) {
            throw new AssertionError();
        }

        // Uses the visit-based campaign id resource, the same one
        // VisitBasedUserStateLoaderCallbacks passes to its UserStateLoader.
        return new CampaignV15Loader(
                fragment.getActivity(),
                fragment.getActivity().getResources()
                        .getInteger(Integers.levelup_visit_based_loyalty_campaign_id));
    }

    @Override
    public void onLoadFinished(final Loader<CampaignV15> loader,
            final CampaignV15 campaign) {
        // Results arriving while the activity is finishing are dropped before any field is
        // touched.
        if (fragment.getActivity().isFinishing()) {
            return;
        }

        if (VisitBasedLoyaltyProgressFragment.campaignLoaderId != loader.getId()) {
            throw new AssertionError();
        }
        // A null campaign keeps any earlier one, and updateViews is not called.
        if (campaign == null) {
            return;
        }

        // Assigned before updateViews, which reads this field and returns early while any of its
        // four inputs is still null.
        fragment.campaign = campaign;
        fragment.updateViews();
    }

    @Override
    public void onLoaderReset(final Loader<CampaignV15> loader) {
        // The stored campaign is left in place on reset.
        if (VisitBasedLoyaltyProgressFragment.campaignLoaderId != loader.getId()) {
            throw new AssertionError();
        }
    }

}
