/*
 * Connects LoyaltyProgressFragment to a MerchantLoyaltyLoader built for the merchant id from
 * integer resources. A result goes to the fragment's progress view together with the fragment's
 * previously stored Loyalty; it is then stored and the content is shown. Results are dropped when
 * the activity is finishing or the result is null.
 */
package com.meldelia.levelup.ui.fragment.rewards;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.loyalty.RewardsProgressInfo;
import com.meldelia.levelup.ui.Integers;
import com.meldelia.levelup.ui.loader.MerchantLoyaltyLoader;

/**
 * {@link LoaderManager.LoaderCallbacks} for {@link Loyalty} in
 * {@link LoyaltyProgressFragment}.
 */
/* package; for use in Fragment callback wiring */
final class LoyaltyProgressLoaderCallbacks
        implements
            LoaderManager.LoaderCallbacks<Loyalty> {

    private final LoyaltyProgressFragment fragment;

    /**
     * Create a new {@link LoyaltyProgressLoaderCallbacks} that interacts with the given {@link LoyaltyProgressFragment}.
     *
     * @param loyaltyProgressFragment the loader owner.
     */
    LoyaltyProgressLoaderCallbacks(final LoyaltyProgressFragment loyaltyProgressFragment) {
        this.fragment = loyaltyProgressFragment;
    }

    @Override
    public Loader<Loyalty> onCreateLoader(final int loaderId,
            final Bundle loaderArgs) {

        // Only the fragment's own loaderId is accepted; any other id means these callbacks were
        // registered for the wrong loader.
        if (LoyaltyProgressFragment.loaderId != loaderId) {
            throw new AssertionError();
        }

        return new MerchantLoyaltyLoader(
                fragment.getActivity(),
                fragment.getActivity().getResources()
                        .getInteger(Integers.levelup_locations_list_merchant_id));
    }

    @Override
    public void onLoadFinished(final Loader<Loyalty> loader,
            final Loyalty loyalty) {
        // Results that arrive while the hosting activity is finishing are ignored and leave the
        // fragment unchanged.
        if (fragment.getActivity().isFinishing()) {
            return;
        }

        if (LoyaltyProgressFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }
        // A null result keeps the previous display and stored loyalty; on the first load the
        // content stays hidden.
        if (loyalty == null) {
            return;
        }

        // fragment.loyalty still holds the earlier result here, or null on the first load, so it
        // must be read before the assignment below replaces it.
        final RewardsProgressInfo progressInfo = new RewardsProgressInfo(
                fragment.getActivity(), loyalty, fragment.loyalty);

        if (null != fragment.progressView) {
            fragment.progressView.showLoyalty(progressInfo);
        }

        // Stored after the progress info is built, so the next result is paired with this one.
        fragment.loyalty = loyalty;

        fragment.setContentShown(true);
    }

    @Override
    public void onLoaderReset(final Loader<Loyalty> loader) {
        // Nothing derived from the data is held here, so a reset only checks the id.
        if (LoyaltyProgressFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }
    }

}
