/*
 * Drives the campaign loader for an assimilation fragment. onCreateLoader builds a CampaignLoader
 * for a campaign id read from an integer resource. onLoadFinished shows the fragment's content and
 * passes the campaign to the fragment's static showCampaign. Each of the three callbacks checks
 * the loader id against the fragment's shared loaderId and throws AssertionError for any other id.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.Campaign;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.loader.CampaignLoader;

/**
 * A pair of callbacks which operate against {@link CampaignLoader}.
 */
final class AssimilationLoaderCallbacks implements LoaderManager.LoaderCallbacks<Campaign> {
    /**
     * The fragment to internally consider.
     */
    private final AbstractAssimilationFragment fragment;

    /**
     * @param f The fragment associated with this loader.
     */
    AssimilationLoaderCallbacks(final AbstractAssimilationFragment f) {
        fragment = f;
    }

    @Override
    public void onLoadFinished(
            final Loader<Campaign> loader,
            final Campaign campaign) {
        if (AbstractAssimilationFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }
        // A finishing activity means the fragment's views are going away, so the result is dropped
        // instead of bound.
        if (fragment.getActivity().isFinishing()) {
            // already done
            return;
        }
        // A null campaign leaves the content hidden, and nothing is bound.
        if (null != campaign) {
            fragment.setContentShown(true);
            AbstractAssimilationFragment.showCampaign(fragment, campaign);
        }
    }

    @Override
    public Loader<Campaign> onCreateLoader(final int id,
            final Bundle args) {
        if (AbstractAssimilationFragment.loaderId != id) {
            throw new AssertionError();
        }
        // The campaign id is read from resources each time a loader is created; this class does
        // not store it.
        return new CampaignLoader(
                fragment.getActivity(),
                fragment.getActivity().getResources()
                        .getInteger(
                                IntegerResourceIds.levelup_assimilation_campaign_id));
    }

    @Override
    public void onLoaderReset(final Loader<Campaign> loader) {
        if (AbstractAssimilationFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }
    }
}
