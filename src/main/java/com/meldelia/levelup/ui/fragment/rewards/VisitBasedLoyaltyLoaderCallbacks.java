/*
 * Feeds the merchant's Loyalty into VisitBasedLoyaltyProgressFragment. A MerchantLoyaltyLoader is
 * built for the merchant id from integer resources. Each non-null result is stored on the fragment
 * before updateViews is called. updateViews waits until the campaign and user state loaders have
 * also delivered, so the order of arrival does not matter.
 */
package com.meldelia.levelup.ui.fragment.rewards;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.ui.Integers;
import com.meldelia.levelup.ui.loader.MerchantLoyaltyLoader;

/**
 * {@link LoaderManager.LoaderCallbacks} for {@link Loyalty} in
 * {@link VisitBasedLoyaltyProgressFragment}.
 */
/* package; for use in Fragment callback wiring */
final class VisitBasedLoyaltyLoaderCallbacks
        implements
            LoaderManager.LoaderCallbacks<Loyalty> {

    private final VisitBasedLoyaltyProgressFragment fragment;

    /**
     * Create a new {@link VisitBasedLoyaltyLoaderCallbacks} that interacts with the given {@link VisitBasedLoyaltyProgressFragment}.
     *
     * @param fragment the loader owner.
     */
    VisitBasedLoyaltyLoaderCallbacks(final VisitBasedLoyaltyProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Loader<Loyalty> onCreateLoader(final int loaderId,
            final Bundle loaderArgs) {

        if (VisitBasedLoyaltyProgressFragment.loyaltyLoaderId != loaderId) {
            throw new AssertionError();
        }

        // Uses the same merchant id resource as the other two loyalty callbacks, so all three
        // fragments load the same merchant's loyalty.
        return new MerchantLoyaltyLoader(
                fragment.getActivity(),
                fragment.getActivity().getResources()
                        .getInteger(Integers.levelup_locations_list_merchant_id));
    }

    @Override
    public void onLoadFinished(final Loader<Loyalty> loader,
            final Loyalty loyalty) {
        // A finishing activity gets no further updates from this loader.
        if (fragment.getActivity().isFinishing()) {
            return;
        }

        if (VisitBasedLoyaltyProgressFragment.loyaltyLoaderId != loader.getId()) {
            throw new AssertionError();
        }
        // A null result leaves the stored loyalty and the display as they were.
        if (loyalty == null) {
            return;
        }

        // updateViews builds a RewardsProgressInfo from this field, so it must be set first.
        fragment.loyalty = loyalty;

        fragment.updateViews();
    }

    @Override
    public void onLoaderReset(final Loader<Loyalty> loader) {
        // Reset only validates the id; the fragment keeps its last loyalty.
        if (VisitBasedLoyaltyProgressFragment.loyaltyLoaderId != loader.getId()) {
            throw new AssertionError();
        }
    }

}
