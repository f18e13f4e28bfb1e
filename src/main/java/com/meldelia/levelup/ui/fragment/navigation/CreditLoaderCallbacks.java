package com.meldelia.levelup.ui.fragment.navigation;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.IntegerIds;
import com.meldelia.levelup.ui.loader.MerchantLoyaltyLoader;

/**
 * Fragment callbacks for the loyalty loader.
 *
 * @see MerchantLoyaltyLoader
 * @see NavigationListCreditFragment#loaderId
 */
final class CreditLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    /**
     * The instance of {@link NavigationListCreditFragment} that
     * manages this object's creation.
     */
    final NavigationListCreditFragment fragment;

    /**
     * Construct callbacks to manage {@link NavigationListCreditFragment#loaderId} on behalf of
     * {@code managingFragment}.
     *
     * @param managingFragment the instance of
     *        {@link NavigationListCreditFragment} owning this object
     */
    CreditLoaderCallbacks(final NavigationListCreditFragment managingFragment) {
        fragment = managingFragment;
    }

    @Override
    public Loader<Loyalty> onCreateLoader(final int id, final Bundle args) {
        if (NavigationListCreditFragment.loaderId != id) {
            throw new AssertionError();
        }

        // Uses the same merchant id resource as the refresh request, so it reads the row that
        // request stores.
        return new MerchantLoyaltyLoader(CoreUtils.requireNonNull(fragment.getActivity()),
                fragment.getActivity().getResources().getInteger(
                        IntegerIds.levelup_locations_list_merchant_id));
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object data) {
        final Loyalty result = (Loyalty) data;

        // Results that arrive after the activity starts finishing are dropped.
        if (!fragment.getActivity().isFinishing()) {
            if (NavigationListCreditFragment.loaderId == loader.getId()) {
                // A null loyalty leaves the content hidden instead of showing empty credit.
                if (null != result) {
                    fragment.showCredit(result);
                }
            } else {
                throw new AssertionError();
            }
        }
    }

    @Override
    public void onLoaderReset(final Loader loader) {
        // Reset only checks the id; nothing else is held to release.
        if (NavigationListCreditFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }
    }

}
