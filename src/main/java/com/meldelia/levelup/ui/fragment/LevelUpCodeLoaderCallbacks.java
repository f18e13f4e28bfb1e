package com.meldelia.levelup.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.PaymentToken;
import com.meldelia.levelup.core.storage.provider.PaymentTokensColumns;

/**
 * Loads the stored payment token for an {@link AbstractLevelUpCodeFragment}, which shows the code
 * made from it. The loader reloads whenever a refreshed token is stored.
 */
/* package */final class LevelUpCodeLoaderCallbacks
        implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The fragment that shows the code.
     */
    private final AbstractLevelUpCodeFragment mFragment;

    /**
     * @param fragment the fragment that shows the code.
     */
    /* package */LevelUpCodeLoaderCallbacks(final AbstractLevelUpCodeFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        // The application context and only the DATA column are passed to the loader; the cursor
        // holds no other column.
        return new CursorLoader(mFragment.getActivity().getApplicationContext(),
                PaymentTokensColumns.getContentUri(mFragment.getActivity()
                        .getApplicationContext()), new String[] {
                    PaymentTokensColumns.DATA
                }, null, null, null);
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        // Results that arrive after the activity is gone or finishing are dropped, and
        // paymentToken keeps its previous value.
        if (null == mFragment.getActivity() || mFragment.getActivity().isFinishing()) {
            return;
        }

        // The table holds at most one token; an empty table means none has been fetched yet.
        PaymentToken token = null;
        // A null cursor is treated like an empty table and leaves the token null.
        if (null != data && data.moveToFirst()) {
            token = new PaymentToken(data.getString(data
                    .getColumnIndexOrThrow(PaymentTokensColumns.DATA)));
        }
        // The field is assigned before refreshCode runs, so the refresh happens after it holds
        // this load's token, even when that token is null.
        mFragment.paymentToken = token;
        mFragment.refreshCode();
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
        // The token read in onLoadFinished is kept; the cursor itself is not held.
    }
}
