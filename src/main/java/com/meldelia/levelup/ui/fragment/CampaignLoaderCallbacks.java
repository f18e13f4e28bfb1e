package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.Campaign;
import com.meldelia.levelup.core.model.Claim;
import com.meldelia.levelup.ui.loader.CampaignLoader;

/**
 * Loads the {@link Campaign} instance referred to by the {@link Claim} we're displaying.
 */
final class CampaignLoaderCallbacks implements LoaderManager.LoaderCallbacks<Campaign> {

    /** Owning fragment. */
    final ClaimSuccessFragment fragment;

    /**
     * Construct with the owning fragment.
     * @param owner owning fragment.
     */
    private CampaignLoaderCallbacks(final ClaimSuccessFragment owner) {
        fragment = owner;
    }

    /**
     * Construct with the owning fragment.
     * @param owner owning fragment.
     * @param unused not used.
     */
    CampaignLoaderCallbacks(final ClaimSuccessFragment owner, final byte unused) {
        this(owner);
    }

    @Override
    public void onLoadFinished(final Loader<Campaign> loader, final Campaign campaign) {
        // Results that arrive after the activity starts finishing are dropped, so the fragment is
        // not updated while it is being torn down.
        if (!fragment.getActivity().isFinishing()) {
            // A null campaign is ignored, so onCampaignLoaded only ever receives a non-null value.
            if (campaign != null) {
                ClaimSuccessFragment.onCampaignLoaded(fragment, campaign);
            }
        }
    }

    @Override
    public Loader<Campaign> onCreateLoader(final int id, final Bundle args) {
        // The Claim stored under claimKey in the fragment arguments must be present, because the
        // campaign ID comes from it.
        final Claim claim = fragment.getArguments().getParcelable(ClaimSuccessFragment.CLAIM_KEY);
        return new CampaignLoader(fragment.getActivity(), claim.getCampaignId());
    }

    @Override
    public void onLoaderReset(final Loader<Campaign> loader) {
        // intentionally empty
    }

}
