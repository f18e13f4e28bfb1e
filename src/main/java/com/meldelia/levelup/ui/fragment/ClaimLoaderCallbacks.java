package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.Scan;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.request.factory.ClaimRequestFactory;
import com.meldelia.levelup.core.storage.provider.ScansColumns;
import com.meldelia.levelup.ui.loader.ScanLoader;

/**
 * A pair of callbacks which operate against {@link ScanLoader}.
 */
final class ClaimLoaderCallbacks implements LoaderManager.LoaderCallbacks<Scan> {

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
    public void onLoadFinished(final Loader<Scan> loader,
            final Scan scan) {
        // Skip delivery once the activity is finishing, since the fragment is going away.
        if (mFragment.getActivity().isFinishing()) {
            // already done
            return;
        }
        if (AbstractClaimFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }
        if (scan != null) {
            final LevelUpWorkerFragment fragment = mFragment.createWorkerFragment(
                    new ClaimRequestFactory(mFragment.getActivity(),
                            new AccessTokenCacheRetriever()).buildClaimRequest(scan.getData()),
                    scan);
            // Only add the worker if one isn't already running.
            if (mFragment.getFragmentManager().findFragmentByTag(
                    fragment.getClass().getName()) == null) {
                mFragment.getFragmentManager().beginTransaction()
                        .add(fragment, fragment.getClass().getName()).commitAllowingStateLoss();
                // The scan is claimed once: a later delivery (after its worker is gone) finds none.
                mFragment.getActivity().getContentResolver().delete(
                        ScansColumns.getContentUri(mFragment.getActivity()), null, null);
            }
        }
    }

    @Override
    public Loader<Scan> onCreateLoader(final int id,
            final Bundle args) {
        if (AbstractClaimFragment.loaderId != id) {
            throw new AssertionError();
        }
        return new ScanLoader(mFragment.getActivity());
    }

    @Override
    public void onLoaderReset(final Loader<Scan> loader) {
        /*
         * Nothing to do here, we are not maintaining references to the scan
         * elsewhere.
         */
        if ((AbstractClaimFragment.loaderId != loader.getId())) {
            throw new AssertionError();
        }
    }

}
