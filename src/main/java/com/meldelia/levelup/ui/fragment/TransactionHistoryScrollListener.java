/*
 * Turns list scroll events into an end-of-list signal for the transaction history. Whenever the
 * last item is on screen, it calls onAction on the fragment's scrollListener.
 */
package com.meldelia.levelup.ui.fragment;

import android.widget.AbsListView;

import com.meldelia.levelup.ui.util.EndOfListListener;

/**
 * Forwards {@link AbsListView.OnScrollListener#onScroll} callbacks to the
 * {@link EndOfListListener}.
 */
final class TransactionHistoryScrollListener implements AbsListView.OnScrollListener {

    /**
     * The enclosing fragment.
     */
    final AbstractTransactionHistoryFragment fragment;

    /**
     * Create from enclosing fragment.
     *
     * @param aFragment The enclosing fragment.
     */
    TransactionHistoryScrollListener(final AbstractTransactionHistoryFragment aFragment) {

        fragment = aFragment;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
            final int visibleItemCount, final int totalItemCount) {

        // An empty list never signals, so nothing is requested before any rows exist.
        if (totalItemCount == 0) {
            return;
        }

        // With firstVisibleItem 40, visibleItemCount 10 and totalItemCount 50, 40 + 10 = 50
        // reaches the end. The signal repeats on every scroll event while the end stays visible.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            fragment.scrollListener.onAction();
        }
    }
}
