/*
 * Creates a UserLoader for the user info fragment and fills the form from its result.
 * onLoadFinished copies a non-null user into the fields through populateUserFields and then
 * reveals the content. A null result therefore still ends the loading state, but the fields are
 * left unchanged.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.ui.loader.UserLoader;

/**
 * LoaderCallbacks for AbstractUserInfoFragment.
 */
final class UserLoaderCallbacks implements LoaderManager.LoaderCallbacks<User> {

    /**
     * The enclosing fragment.
     */
    final AbstractUserInfoFragment fragment;

    /**
     * Constructs a new {@link UserLoaderCallbacks}.
     *
     * @param theFragment The Fragment
     */
    UserLoaderCallbacks(final AbstractUserInfoFragment theFragment) {
        fragment = theFragment;
    }

    @Override
    public Loader<User> onCreateLoader(final int id, final Bundle args) {
        // Only USER_LOADER_ID is accepted; any other id throws an AssertionError.
        if (AbstractUserInfoFragment.USER_LOADER_ID != id) {
            throw new AssertionError();
        } else {
            return new UserLoader(fragment.getActivity());
        }
    }

    @Override
    public void onLoadFinished(final Loader<User> loader, final User user) {

        // A result arriving while the activity is finishing is dropped, and the content is not
        // revealed.
        if (fragment.getActivity().isFinishing()) {
            return;
        }

        if (user != null) {
            fragment.populateUserFields(user);
        }

        fragment.setContentShown(true);
    }

    @Override
    public void onLoaderReset(final Loader<User> loader) {

    }
}
