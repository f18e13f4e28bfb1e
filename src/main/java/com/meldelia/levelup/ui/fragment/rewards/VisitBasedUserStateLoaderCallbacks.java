/*
 * Loads the user's UserState for VisitBasedLoyaltyProgressFragment with a UserStateLoader keyed by
 * the visit-based campaign id from integer resources. Each non-null result replaces the fragment's
 * userState and triggers updateViews. Once loyalty and the view are also ready, updateViews turns
 * this state and the campaign into a VisitProgress.
 */
package com.meldelia.levelup.ui.fragment.rewards;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.UserState;
import com.meldelia.levelup.ui.Integers;
import com.meldelia.levelup.ui.loader.UserStateLoader;

/**
 * {@link LoaderManager.LoaderCallbacks} for {@link UserState} in
 * {@link VisitBasedLoyaltyProgressFragment}.
 */
/* package; for use in Fragment callback wiring */
final class VisitBasedUserStateLoaderCallbacks
        implements
            LoaderManager.LoaderCallbacks<UserState> {

    private final VisitBasedLoyaltyProgressFragment fragment;

    /**
     * Create a new {@link VisitBasedUserStateLoaderCallbacks} that interacts
     * with the given {@link VisitBasedLoyaltyProgressFragment}.
     *
     * @param fragment the loader owner.
     */
    VisitBasedUserStateLoaderCallbacks(final VisitBasedLoyaltyProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Loader<UserState> onCreateLoader(final int loaderId,
            final Bundle loaderArgs) {

        if (VisitBasedLoyaltyProgressFragment.userStateLoaderId != loaderId) {
            throw new AssertionError();
        }

        // Keyed by the campaign id, not the merchant id; sharing this resource with
        // VisitBasedCampaignLoaderCallbacks makes the state and the campaign refer to the same
        // campaign.
        return new UserStateLoader(
                fragment.getActivity(),
                fragment.getActivity().getResources()
                        .getInteger(Integers.levelup_visit_based_loyalty_campaign_id));
    }

    @Override
    public void onLoadFinished(final Loader<UserState> loader,
            final UserState appUserState) {
        // Skipped while the activity is finishing, so no view update is attempted then.
        if (fragment.getActivity().isFinishing()) {
            return;
        }

        if (VisitBasedLoyaltyProgressFragment.userStateLoaderId != loader.getId()) {
            throw new AssertionError();
        }
        // A null state is dropped, and any previously stored state stays in use.
        if (appUserState == null) {
            return;
        }

        // Set before updateViews, which returns early until userState, campaign, loyalty and
        // progressView are all non-null.
        fragment.userState = appUserState;
        fragment.updateViews();
    }

    @Override
    public void onLoaderReset(final Loader<UserState> loader) {
        // The stored userState is kept on reset; only the id is checked.
        if (VisitBasedLoyaltyProgressFragment.userStateLoaderId != loader.getId()) {
            throw new AssertionError();
        }
    }

}
