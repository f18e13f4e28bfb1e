package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.core.util.NullUtils;
import com.meldelia.levelup.ui.loader.UserLoader;

/**
 * Passes the current {@link User} to the fragment hook to update it.
 */
final class CrashlyticsUserLoaderCallbacks implements LoaderManager.LoaderCallbacks<User> {
    /** Owning fragment. */
    final CrashlyticsUserInfoSetupFragment fragment;

    /**
     * Construct with the owning fragment.
     * @param owner owning fragment.
     */
    private CrashlyticsUserLoaderCallbacks(final CrashlyticsUserInfoSetupFragment owner) {
        // The fragment is used again in each callback; this object holds no other state.
        fragment = owner;
    }

    /**
     * Construct with the owning fragment.
     * @param owner owning fragment.
     * @param unused not used.
     */
    CrashlyticsUserLoaderCallbacks(final CrashlyticsUserInfoSetupFragment owner,
            final byte unused) {
        // Delegates to the private constructor; the byte is ignored.
        this(owner);
    }

    @Override
    public void onLoadFinished(final Loader<User> loader, final User user) {
        // Results that arrive once the activity is finishing are ignored.
        if (!fragment.getActivity().isFinishing()) {
            // Unlike the long user ID callbacks, there is no null check here, so reportUser can
            // receive a null user.
            CrashlyticsUserInfoSetupFragment.reportUser(user);
        }
    }

    @Override
    public Loader<User> onCreateLoader(final int id, final Bundle args) {
        // The loader is built from the activity, so the fragment must be attached when it is
        // created.
        return new UserLoader(NullUtils.nonNull(fragment.getActivity()));
    }

    /**
     * Nothing from the loaded user is held, so a reset has nothing to release.
     */
    @Override
    public void onLoaderReset(final Loader<User> loader) {
    }
}
