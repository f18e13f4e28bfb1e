package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;

import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.ui.loader.UserLoader;

/**
 * Load the current user.
 */
final class UserLoaderCallbacks2 implements android.support.v4.app.ao<User> {

    private final NotPaymentEligibleFragment mFragment;

    /**
     * @param fragment the fragment to call back into.
     */
    UserLoaderCallbacks2(final NotPaymentEligibleFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void a(final android.support.v4.a.i<User> loader,
            final User user) {
        // Skip delivery once the activity is finishing, since the fragment is going away.
        if (mFragment.getActivity().isFinishing()) {
            // already done
            return;
        }

        // A null user leaves the fragment's current state unchanged.
        if (user != null) {
            mFragment.onUserLoaded(user);
        }
    }

    @Override
    public android.support.v4.a.i<User> a(final int id, final Bundle args) {
        if (NotPaymentEligibleFragment.USER_LOADER_ID != id) {
            throw new AssertionError();
        }
        return new UserLoader(mFragment.getActivity());
    }

    @Override
    public void a(final android.support.v4.a.i<User> loader) {
        // nothing to do here
    }

}
