package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.ui.loader.PreferenceLoader;

/**
 * Passes the current long user ID to the fragment hook to update it.
 */
final class LongUserIdLoaderCallbacks implements LoaderManager.LoaderCallbacks<Long> {
    
    /** Owning fragment. */
    final CrashlyticsUserInfoSetupFragment fragment;

    /**
     * Construct with the owning fragment.
     * @param owner owning fragment.
     */
    public LongUserIdLoaderCallbacks(final CrashlyticsUserInfoSetupFragment owner) {
        fragment = owner;
    }

    @Override
    public void onLoadFinished(final Loader<Long> loader, final Long longUserId) {
        // Results that arrive after the activity starts finishing are discarded.
        if (fragment.getActivity().isFinishing()) {
            return;
        }
        // A missing stored ID arrives as null and is ignored, so only a non-null ID reaches the
        // fragment.
        if (null != longUserId) {
            CrashlyticsUserInfoSetupFragment.reportUserId(longUserId);
        }
    }

    @Override
    public Loader<Long> onCreateLoader(final int id, final Bundle args) {
        // Reads the stored long user ID preference as a Long, using the activity as context.
        return new PreferenceLoader<Long>("com.meldelia.levelup.core.storage.preference.long_user_id",
                Long.class, fragment.getActivity());
    }

    @Override
    public void onLoaderReset(final Loader<Long> loader) {
    }

}
