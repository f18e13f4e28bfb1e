/*
 * Loads the whole transaction table, newest first, and binds it to the fragment's list.
 * onLoadFinished sets the fragment's adapter on first use and swaps the new cursor into the
 * CursorAdapter. It unwraps that adapter when the list has wrapped it, then switches between
 * content and the empty view by row count. Any loader id other than sLoaderId fails with an
 * AssertionError.
 */
package com.meldelia.levelup.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.meldelia.levelup.core.storage.provider.TransactionProvider;

import java.util.Locale;

/**
 * Handles the {@link LoaderManager.LoaderCallbacks} for the transaction history.
 */
final class TransactionHistoryLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Enclosing fragment.
     */
    final AbstractTransactionHistoryFragment fragment;

    /**
     * Constructs {@link TransactionHistoryLoaderCallbacks}.
     *
     * @param theFragment The enclosing fragment.
     */
    TransactionHistoryLoaderCallbacks(final AbstractTransactionHistoryFragment theFragment) {
        fragment = theFragment;
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        if (AbstractTransactionHistoryFragment.sLoaderId != id) {
            throw new AssertionError();
        }

        /*
         * Load the data.
         */
        return new CursorLoader(fragment.getActivity(), TransactionProvider.getContentUri(fragment
                .getActivity()), null, null, null, String.format(Locale.US, "%s DESC",
                "created_at"));
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        if (AbstractTransactionHistoryFragment.sLoaderId != loader.getId()) {
            throw new AssertionError();
        }

        // A finishing activity gets no cursor swap and no visibility changes.
        if (fragment.getActivity().isFinishing()) {
            return;
        }

        final ListView listView =
                (ListView) fragment.getActivity().findViewById(android.R.id.list);

        // A new listener is set on every load; it holds no state, so replacing it changes nothing
        // about how clicks are handled.
        listView.setOnItemClickListener(new ReceiptItemClickListener());

        // The adapter is set only the first time, so later loads reuse it and just swap cursors.
        if (null == listView.getAdapter()) {
            /*
             * Initialize the adapter the first time through.
             */
            listView.setAdapter(fragment.getAdapter());
        }

        /*
         * Swap the cursor.
         */
        final ListAdapter adapter = listView.getAdapter();
        final CursorAdapter cursorAdapter;

        // ListView wraps its adapter when headers or footers are present, so getAdapter can return
        // the wrapper instead of the CursorAdapter set above.
        if (adapter instanceof WrapperListAdapter) {
            cursorAdapter = (CursorAdapter) ((WrapperListAdapter) adapter).getWrappedAdapter();
        } else {
            cursorAdapter = (CursorAdapter) adapter;
        }

        // swapCursor returns the old cursor without closing it, which leaves its closing to the
        // loader that owns it.
        cursorAdapter.swapCursor(data);

        /*
         * Show the cursor or the placeholder.
         */
        final boolean isEmpty;

        // A null cursor or zero rows counts as empty; a cursor with count 0 hides the content and
        // shows emptyView.
        if ((data == null) || 1 > data.getCount()) {
            fragment.setContentShown(false);
            isEmpty = true;
        } else {
            fragment.setContentShown(true);
            isEmpty = false;
        }

        fragment.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
        if (AbstractTransactionHistoryFragment.sLoaderId != loader.getId()) {
            throw new AssertionError();
        }
    }
}
