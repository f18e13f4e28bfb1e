package com.meldelia.levelup.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.storage.provider.OauthsColumns;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.util.FlowType;
import com.meldelia.levelup.ui.util.IntentFactory;

/* package */final class LevelUpCodeLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * The {@link LevelUpCodeActivity} that created this.
     */
    /* package */final LevelUpCodeActivity mActivity;

    /**
     * Create a new {@link LevelUpCodeLoaderCallbacks} for the given
     * {@link LevelUpCodeActivity}.
     * 
     * @param activity the activity that created this.
     */
    /* package */LevelUpCodeLoaderCallbacks(final LevelUpCodeActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void onLoadFinished(final Loader<Cursor> loader,
            final Cursor oauthCount) {

        // Skip all work once the activity is finishing so no new screen or loader is started on
        // it.
        if (mActivity.isFinishing()) {
            return;
        }

        // This assumes that only one loader is registered with this callback
        // set.
        //
        // This loader is a count query, so there is only one result in the
        // cursor. Move it to the beginning and grab a reference to the count
        // column. We can then use this to make our payment token fetch
        // decision below.
        if (LevelUpCodeActivity.loginCheckLoaderId != loader.getId()) {
            throw new AssertionError();
        }

        // A null cursor gives nothing to decide on, so neither branch runs.
        if (null == oauthCount) {
            return;
        }

        // A count query yields a single row, so the first row holds the whole answer.
        oauthCount.moveToFirst();

        // Zero stored oauth rows means nobody is logged in, so the logged-out landing screen is
        // shown; any other count starts the payment token refresh loader.
        if (0 == oauthCount.getInt(oauthCount.getColumnIndexOrThrow("_count"))) {
            mActivity.startActivityForResult(IntentFactory.createIntent(mActivity,
                    R.string.levelup_activity_logged_out_landing), FlowType.LOGGED_OUT_LANDING.code);
        } else {
            final PaymentTokenRefreshTask refreshTask = new PaymentTokenRefreshTask(mActivity,
                    mActivity, LevelUpCodeActivity.paymentTokenLoaderId);

            mActivity.getSupportLoaderManager()
                    .restartLoader(LevelUpCodeActivity.paymentTokenLoaderId, null, refreshTask);
        }
    }

    @Override
    public final Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        if (LevelUpCodeActivity.loginCheckLoaderId != id) {
            throw new AssertionError();
        }
        // Projecting "_count" asks the provider for a row count rather than the rows themselves.
        return new CursorLoader(mActivity.getApplicationContext(), OauthsColumns
                .getContentUri(mActivity.getApplicationContext()),
                new String[] { "_count" }, null, null, null);
    }

    @Override
    public final void onLoaderReset(final Loader<Cursor> loader) {
        if (LevelUpCodeActivity.loginCheckLoaderId != loader.getId()) {
            throw new AssertionError();
        }
    }
}
