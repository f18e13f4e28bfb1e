package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.AbstractTransactionHistoryFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * Lists the user's orders, newest first, one page of the service's list at a time.
 */
public final class TransactionHistoryActivity extends AbstractSecureLevelUpActivity {

    /**
     * Fetches a page of orders and stores them, unless a page is already loading.
     *
     * @param activity the activity to host the worker.
     * @param request the page request.
     */
    /* package */static void loadPage(final FragmentActivity activity,
            final AbstractRequest request) {
        // Every page, first or later, goes through the same worker and paging callback. The
        // refresh callback is wrapped inside the paging callback.
        LevelUpWorkerFragment.startRequest(activity.getSupportFragmentManager(), request,
                new TransactionHistoryActivity$OrdersPagingCallback(
                        new TransactionHistoryActivity$OrdersRefreshCallback()));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.levelup_activity_transaction_history);
        setTitle(StringResourceIds.levelup_title_transaction_history);

        // Skipped on recreation, since the fragment manager restores its fragments and the
        // fragment keeps the next page.
        if (null == savedInstanceState) {
            // Tagged with the abstract base class name, so lookups by that name find this
            // fragment.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(ResourceIds.levelup_activity_content,
                            new TransactionHistoryActivity$TransactionHistoryFragmentImpl(),
                            AbstractTransactionHistoryFragment.class.getName())
                    .commit();

            // The first page is built from the endpoint name. Later pages use the URI that
            // onPageLoaded stores, through loadMore.
            loadPage(this, new LevelUpRequest(getApplicationContext(), HttpMethod.GET, "v15",
                    "orders", null, null, new AccessTokenCacheRetriever()));
        }
    }

    /**
     * This screen needs no action when the lock screen shows or hides.
     */
    @Override
    protected void onLockStateChanged(final boolean isLockScreenDisplayed) {
        // Intentionally empty.
    }
}
