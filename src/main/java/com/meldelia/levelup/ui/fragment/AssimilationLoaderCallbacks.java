package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;

import com.meldelia.levelup.core.model.Campaign;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.loader.CampaignLoader;

/**
 * A pair of callbacks which operate against {@link CampaignLoader}.
 */
final class AssimilationLoaderCallbacks implements android.support.v4.app.ao<Campaign> {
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
    public void a(
            final android.support.v4.a.i<Campaign> loader,
            final Campaign campaign) {
        // This callback only serves the campaign loader; any other id is a wiring error.
        if (AbstractAssimilationFragment.CAMPAIGN_LOADER_ID != loader.m_2) {
            throw new AssertionError();
        }
        if (fragment.getActivity().isFinishing()) {
            // already done
            return;
        }
        if (null != campaign) {
            // The content is shown before the campaign is handed to the fragment.
            fragment.setContentShown(true);
            fragment.onCampaignLoaded(campaign);
        }
    }

    @Override
    public android.support.v4.a.i<Campaign> a(final int id,
            final Bundle args) {
        if (AbstractAssimilationFragment.CAMPAIGN_LOADER_ID != id) {
            throw new AssertionError();
        }
        return new CampaignLoader(
                fragment.getActivity(),
                fragment.getActivity().getResources()
                        .getInteger(
                                IntegerResourceIds.levelup_assimilation_campaign_id));
    }

    @Override
    public void a(final android.support.v4.a.i<Campaign> loader) {
        if (AbstractAssimilationFragment.CAMPAIGN_LOADER_ID != loader.m_2) {
            throw new AssertionError();
        }
    }
}
