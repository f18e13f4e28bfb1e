package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.AccessToken;
import com.meldelia.levelup.ui.loader.AccessTokenLoader;

/**
 * A pair of callbacks which operate against {@link AccessTokenLoader}.
 */
final class AccessTokenLoaderCallbacks implements LoaderManager.LoaderCallbacks<AccessToken> {

    private final LocationFullDetailsFragment mFragment;

    /**
     * @param fragment the {@link LocationFullDetailsFragment} to call back into.
     */
    AccessTokenLoaderCallbacks(final LocationFullDetailsFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Called when the loader finishes; starts the location loader.
     *
     * @param loader the access token loader
     * @param token the access token, or null if there is none
     */
    @Override
    public void onLoadFinished(final Loader<AccessToken> loader,
            final AccessToken token) {

        // The activity may be finishing by the time the load completes; touching the fragment's
        // views or loader manager then would act on a screen that is going away.
        if (mFragment.getActivity().isFinishing()) {
            // already done
            return;
        }

        // A null token means no user is logged in; the flag records that for the fragment.
        mFragment.hasAccessToken = token != null;

        // either way we want to issue the location loader
        mFragment.getLoaderManager().initLoader(LocationFullDetailsFragment.LOCATION_LOADER_ID,
                mFragment.getArguments(), new LocationLoaderCallbacks(mFragment));

    }

    @Override
    public void onLoaderReset(final Loader<AccessToken> loader) {
        // nothing to do here: we don't need to maintain any references keyed to
        // this loader
    }

    @Override
    public Loader<AccessToken> onCreateLoader(final int id, final Bundle args) {
        // This callbacks object serves only the access token loader; any other id is a wiring
        // error.
        if (LocationFullDetailsFragment.ACCESS_TOKEN_LOADER_ID != id) {
            throw new AssertionError();
        }
        return new AccessTokenLoader(mFragment.getActivity().getApplicationContext());
    }
}
