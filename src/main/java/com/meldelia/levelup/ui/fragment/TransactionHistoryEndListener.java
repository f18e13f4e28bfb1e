package com.meldelia.levelup.ui.fragment;

import com.meldelia.levelup.ui.util.EndOfListListener;

/**
 * Handles callbacks to the scroll listener about being at the end of the list.
 */
final class TransactionHistoryEndListener implements EndOfListListener {

    /**
     * The enclosing fragment.
     */
    final AbstractTransactionHistoryFragment fragment;

    /**
     * Create from enclosing fragment.
     *
     * @param aFragment The enclosing fragment.
     */
    TransactionHistoryEndListener(final AbstractTransactionHistoryFragment aFragment) {

        fragment = aFragment;
    }

    @Override
    public void onAction() {
        // Ignored unless resumed, so scroll callbacks during pause or teardown never trigger
        // loading. Once the last page is known, the end-of-list state is shown instead of another
        // request.
        if (fragment.isResumed()) {
            if (fragment.hasMorePages) {
                fragment.loadMore();
            } else {
                fragment.showEndOfList();
            }
        }
    }

}
