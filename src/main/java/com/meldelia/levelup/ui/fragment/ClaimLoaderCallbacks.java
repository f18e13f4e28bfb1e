package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;

import com.meldelia.levelup.core.model.Scan;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.request.factory.ClaimRequestFactory;
import com.meldelia.levelup.ui.loader.ScanLoader;

/**
 * A pair of callbacks which operate against {@link ScanLoader}.
 */
final class ClaimLoaderCallbacks implements android.support.v4.app.ao<Scan> {

    /**
     * The fragment to internally consider.
     */
    private final AbstractClaimFragment mFragment;

    /**
     * @param fragment The {@link AbstractClaimFragment} to call back into.
     */
    ClaimLoaderCallbacks(final AbstractClaimFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void a(final android.support.v4.a.i<Scan> loader,
            final Scan scan) {
        // Skip delivery once the activity is finishing, since the fragment is going away.
        if (mFragment.getActivity().isFinishing()) {
            // already done
            return;
        }
        if (AbstractClaimFragment.SCAN_LOADER_ID != loader.m_2) {
            throw new AssertionError();
        }
        if (scan != null) {
            final LevelUpWorkerFragment fragment = mFragment.createWorkerFragment(
                    new ClaimRequestFactory(mFragment.getActivity(),
                            new AccessTokenCacheRetriever()).buildClaimRequest(scan.getData()),
                    scan);
            // Only add the worker if one isn't already running.
            if (mFragment.getFragmentManager().a(
                    fragment.getClass().getName()) == null) {
                mFragment.getFragmentManager().a()
                        .a(fragment, fragment.getClass().getName()).c();
            }
        }
    }

    @Override
    public android.support.v4.a.i<Scan> a(final int id,
            final Bundle args) {
        if (AbstractClaimFragment.SCAN_LOADER_ID != id) {
            throw new AssertionError();
        }
        return new ScanLoader(mFragment.getActivity());
    }

    @Override
    public void a(final android.support.v4.a.i<Scan> loader) {
        /*
         * Nothing to do here, we are not maintaining references to the scan
         * elsewhere.
         */
        if ((AbstractClaimFragment.SCAN_LOADER_ID != loader.m_2)) {
            throw new AssertionError();
        }
    }

}
