/*
 * Loads the merchant's Loyalty for RewardsProgressFragment and passes each non-null result to its
 * progress view as a RewardsProgressInfo built from the new value alone. The merchant id comes
 * from an integer resource. Results are ignored while the activity is finishing.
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
 * {@link RewardsProgressFragment}.
 */
/* package; for use in Fragment callback wiring */
final class RewardsProgressLoaderCallbacks
        implements
            LoaderManager.LoaderCallbacks<Loyalty> {

    private final RewardsProgressFragment fragment;

    /**
     * Create a new {@link RewardsProgressLoaderCallbacks} that interacts with
     * the given {@link RewardsProgressFragment}.
     *
     * @param fragment the loader owner.
     */
    RewardsProgressLoaderCallbacks(final RewardsProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Loader<Loyalty> onCreateLoader(final int loaderId,
            final Bundle loaderArgs) {

        // Any id other than the fragment's own loaderId fails fast, since no other loader is wired
        // to these callbacks.
        if (RewardsProgressFragment.loaderId != loaderId) {
            throw new AssertionError();
        }

        // The merchant id is read from resources each time a loader is created, so the loader
        // targets whatever id the resources configure.
        return new MerchantLoyaltyLoader(
                fragment.getActivity(),
                fragment.getActivity().getResources()
                        .getInteger(Integers.levelup_locations_list_merchant_id));
    }

    @Override
    public void onLoadFinished(final Loader<Loyalty> loader,
            final Loyalty loyalty) {
        if (fragment.getActivity().isFinishing()) {
            return;
        }

        if (RewardsProgressFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }
        // With a null result the content keeps its current shown state; on the first load it stays
        // hidden.
        if (loyalty == null) {
            return;
        }

        // Only the new Loyalty is given to RewardsProgressInfo; no earlier value is kept or
        // passed.
        if (null != fragment.progressView) {
            fragment.progressView.showLoyalty(new RewardsProgressInfo(
                    fragment.getActivity(), loyalty));
        }

        // Runs whether or not progressView was found.
        fragment.setContentShown(true);
    }

    @Override
    public void onLoaderReset(final Loader<Loyalty> loader) {
        // The fragment holds nothing from the loaded data, so reset only validates the id.
        if (RewardsProgressFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }
    }

}
