/*
 * Reads the stored password attempt count through a PreferenceLoader and hands it to the lock
 * fragment. A missing value becomes zero, and a reset needs no action.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.loader.PreferenceLoader;

/**
 * This listens on the callback for updates to the password attempt count. Once updated, we want to
 * pass that information off to the fragment.
 */
class LockPasswordAttemptLoaderCallbacks implements LoaderManager.LoaderCallbacks<Integer> {

    final LockActivity$LevelUpLockFragment fragment;

    public LockPasswordAttemptLoaderCallbacks(final LockActivity$LevelUpLockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Loader<Integer> onCreateLoader(final int id, final Bundle args) {

        // The loader reads the integer preference under this key. The fragment must be attached
        // when the loader is created, because its activity supplies the context.
        return new PreferenceLoader<Integer>(
                "com.meldelia.levelup.ui.storage.preference.integer_password_attempt_count",
                Integer.class, CoreUtils.checkNotNull(fragment.getActivity()));
    }

    @Override
    public void onLoadFinished(final Loader<Integer> loader,
            final Integer count) {
        // Results that arrive while the activity is finishing are dropped, so the fragment is not
        // updated during teardown.
        if (!fragment.getActivity().isFinishing()) {
            // A null result is reported as 0, so the fragment always receives a number.
            if (null != count) {
                fragment.onAttemptCountLoaded(count);
            } else {
                fragment.onAttemptCountLoaded(0);
            }
        }
    }

    @Override
    public void onLoaderReset(final Loader<Integer> loader) {
        // Unused.
    }

}
