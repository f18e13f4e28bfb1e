package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.util.EndOfListListener;
import com.meldelia.levelup.ui.util.IdGenerator;

/**
 * Fragment that powers the transaction history view.
 */
public abstract class AbstractTransactionHistoryFragment extends AbstractContentFragment {

    /**
     * The ID to use when loading orders.
     */
    static final int sLoaderId = IdGenerator.generateViewId();

    /**
     * Empty view for this screen.
     */
    View emptyView;

    /**
     * The list view which powers our list.
     */
    private ListView listView;

    /**
     * Whether more pages may still be loaded.
     */
    boolean hasMorePages = true;

    /**
     * Listener notified when the end of the list is reached.
     */
    final EndOfListListener scrollListener = new TransactionHistoryEndListener(
            AbstractTransactionHistoryFragment.this);

    /**
     * The loader ID is static, generated once for the class. The loader starts in onCreate, before
     * any view exists.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getLoaderManager().initLoader(sLoaderId, null,
                new TransactionHistoryLoaderCallbacks(AbstractTransactionHistoryFragment.this));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(Layout.levelup_fragment_transaction_history, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // findViewById returns null if the layout lacks these IDs.
        emptyView = view.findViewById(android.R.id.empty);
        listView = (ListView) view.findViewById(android.R.id.list);

        listView.setOnScrollListener(new TransactionHistoryScrollListener(
                AbstractTransactionHistoryFragment.this));

        // Content stays hidden until results are shown.
        setContentShown(false);
    }

    /**
     * Shows that the whole history is listed: the empty view when it has no rows.
     */
    /* package */void showEndOfList() {
        emptyView.setVisibility(getAdapter().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * @return the adapter for the user's transaction history.
     */
    public abstract android.support.v4.widget.CursorAdapter getAdapter();

    /**
     * Expand the amount of items to show for this list.
     */
    public abstract void loadMore();
}
