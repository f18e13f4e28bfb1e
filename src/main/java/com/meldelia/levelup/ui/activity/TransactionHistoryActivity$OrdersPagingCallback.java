package com.meldelia.levelup.ui.activity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.ui.callback2.LevelUpWorkerCallback;
import com.meldelia.levelup.ui.callback2.PagingLevelUpWorkerWrapperCallback;
import com.meldelia.levelup.ui.fragment.AbstractTransactionHistoryFragment;

/**
 * Hands the next page of orders to the transaction history fragment after each page.
 */
public final class TransactionHistoryActivity$OrdersPagingCallback extends
        PagingLevelUpWorkerWrapperCallback<Parcelable> {

    /**
     * Creates the callback from a {@link Parcel}.
     */
    public static final Parcelable.Creator<TransactionHistoryActivity$OrdersPagingCallback>
            CREATOR = creatorFor(TransactionHistoryActivity$OrdersPagingCallback.class);

    /**
     * @param wrapped the callback that stores each page.
     */
    public TransactionHistoryActivity$OrdersPagingCallback(
            final LevelUpWorkerCallback<Parcelable> wrapped) {
        super(wrapped);
    }

    /**
     * Used by {@link #CREATOR}.
     *
     * @param source the source {@link Parcel}.
     */
    public TransactionHistoryActivity$OrdersPagingCallback(final Parcel source) {
        super(source);
    }

    @Override
    public void onPageLoaded(final FragmentActivity activity) {
        // The wrapper's own page handling runs before nextPageUri is read and handed on.
        super.onPageLoaded(activity);

        // The fragment under this tag must be TransactionHistoryFragmentImpl, or the cast throws
        // ClassCastException.
        final TransactionHistoryActivity$TransactionHistoryFragmentImpl fragment =
                (TransactionHistoryActivity$TransactionHistoryFragmentImpl) activity
                        .getSupportFragmentManager().findFragmentByTag(
                                AbstractTransactionHistoryFragment.class.getName());

        // When the fragment is gone, the next page link is not handed on.
        if (null != fragment) {
            fragment.onPageLoaded(nextPageUri);
        }
    }
}
