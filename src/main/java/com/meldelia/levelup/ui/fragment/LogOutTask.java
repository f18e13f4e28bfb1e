/*
 * Clears all locally stored provider data on a background thread, then, on the main thread, tells
 * the fragment the log-out is complete, but only if the fragment is still resumed.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.os.AsyncTask;

import com.meldelia.levelup.core.storage.provider.LevelUpBaseProvider;
import com.meldelia.levelup.core.util.CoreUtils;

/**
 * Clear all of the locally cached data and logout the user.
 */
final class LogOutTask extends AsyncTask<Void, Void, Void> {

    private final Context mContext;

    private final LogOutFragment mFragment;

    /**
     * @param fragment the parent fragment
     */
    LogOutTask(final LogOutFragment fragment) {
        mFragment = fragment;
        // The application context is captured at construction, so the background work does not
        // depend on the fragment's activity remaining attached.
        mContext = CoreUtils.checkNotNull(mFragment.getActivity().getApplicationContext());
    }

    @Override
    protected Void doInBackground(final Void... params) {
        LevelUpBaseProvider.clearAllData(mContext);
        return null;
    }

    @Override
    protected void onPostExecute(final Void result) {
        super.onPostExecute(result);

        if (mFragment.isResumed()) {
            mFragment.onLogOutComplete();
        }
    }
}
