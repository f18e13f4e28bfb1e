package com.meldelia.levelup.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;

import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.fragment.AbstractTransactionHistoryFragment;

/**
 * Implementation of {@link AbstractTransactionHistoryFragment}; it keeps the URI of the next page
 * of orders.
 */
public final class TransactionHistoryActivity$TransactionHistoryFragmentImpl extends
        AbstractTransactionHistoryFragment {

    /**
     * Saved instance state key for {@link #mNextPageUri}.
     */
    private static final String NEXT_PAGE_KEY = FragmentArgKeys.getInstanceStateKey(
            TransactionHistoryActivity$TransactionHistoryFragmentImpl.class, "mNextPageUri");

    /**
     * The next page of orders, or null while a page loads or after the last one.
     */
    private Uri mNextPageUri;

    /**
     * The adapter of the order list; created once.
     */
    private CursorAdapter mAdapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != savedInstanceState) {
            // Stays null if no URI was saved, and then loadMore does nothing.
            mNextPageUri = savedInstanceState.getParcelable(NEXT_PAGE_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(NEXT_PAGE_KEY, mNextPageUri);
    }

    @Override
    public CursorAdapter getAdapter() {
        if (null == mAdapter) {
            // Created on the first call and returned on every later call, so the list always binds
            // to one adapter.
            mAdapter = new TransactionHistoryActivity$OrderAdapter(getActivity());
        }
        return mAdapter;
    }

    /**
     * Requests the next page, if there is one and no page is loading.
     */
    @Override
    public void loadMore() {
        final Uri nextPageUri = mNextPageUri;

        if (null != nextPageUri) {
            // Cleared before the request, so a second call while this page loads sends nothing.
            // onPageLoaded sets the URI again, or leaves it null after the last page.
            mNextPageUri = null;
            TransactionHistoryActivity.loadPage(getActivity(), new LevelUpRequest(HttpMethod.GET,
                    nextPageUri, null, new AccessTokenCacheRetriever()));
        }
    }

    /**
     * @param nextPageUri the page after the one just stored, or null after the last page.
     */
    /* package */void onPageLoaded(final Uri nextPageUri) {
        mNextPageUri = nextPageUri;
    }
}
