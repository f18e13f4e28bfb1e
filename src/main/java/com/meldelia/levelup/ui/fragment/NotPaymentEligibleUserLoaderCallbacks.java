/*
 * Loads the current user into a fragment for users who are not eligible to pay, binding a non-null
 * result through the fragment's static bindUser. onCreateLoader accepts only the fragment's
 * LOADER_USER id; any other id throws AssertionError.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.ui.loader.UserLoader;

/**
 * Load the current user.
 */
final class NotPaymentEligibleUserLoaderCallbacks implements LoaderManager.LoaderCallbacks<User> {

    private final NotPaymentEligibleFragment mFragment;

    /**
     * @param fragment the fragment to call back into.
     */
    NotPaymentEligibleUserLoaderCallbacks(final NotPaymentEligibleFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onLoadFinished(final Loader<User> loader,
            final User user) {
        // A finishing activity drops the result instead of binding it into views that are going
        // away.
        if (mFragment.getActivity().isFinishing()) {
            // already done
            return;
        }

        // A null user leaves the views unbound.
        if (user != null) {
            NotPaymentEligibleFragment.bindUser(mFragment, user);
        }
    }

    @Override
    public Loader<User> onCreateLoader(final int id, final Bundle args) {
        if (NotPaymentEligibleFragment.LOADER_USER != id) {
            throw new AssertionError();
        }
        return new UserLoader(mFragment.getActivity());
    }

    @Override
    public void onLoaderReset(final Loader<User> loader) {
        // nothing to do here
    }

}
