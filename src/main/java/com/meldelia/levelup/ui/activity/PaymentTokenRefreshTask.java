/*
 * Payment token loader callbacks for LevelUpCodeActivity, started by the login check once an OAuth
 * record exists. When no token is stored, the activity's token is set to null. When a refresh is
 * needed, a request starts in a worker fragment, tabs are refreshed in navigation mode 3, and the
 * activity is told the refresh began.
 */
package com.meldelia.levelup.ui.activity;

import android.app.Activity;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.storage.provider.PaymentTokensColumns;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.loader.callbacks.AbstractPaymentTokenLoaderCallbacks;

final class PaymentTokenRefreshTask extends AbstractPaymentTokenLoaderCallbacks {
    /**
     * The {@link LevelUpCodeActivity} that created this.
     */
    /* package */final LevelUpCodeActivity mActivity;

    /**
     * {@link PaymentTokenRefreshTask} constructor.
     * 
     * @param activity the activity.
     * @param context the context.
     * @param paymentTokenLoaderId the payment token refresh loader ID.
     */
    public PaymentTokenRefreshTask(final LevelUpCodeActivity activity,
            final Activity context, final int paymentTokenLoaderId) {

        super(context, paymentTokenLoaderId);
        mActivity = activity;
    }

    @Override
    protected final boolean isActive() {
        return !mActivity.isFinishing();
    }

    @Override
    protected final void onNoPaymentToken() {
        mActivity.setPaymentToken(null);
    }

    @Override
    protected final void onRefreshRequest(final Boolean isPaymentEligible,
            final AbstractRequest apiRequest) {

        // Unlike the not-eligible variant, this callback also receives the isPaymentEligible flag
        // reported by the loader.
        final LevelUpCodeActivity$PaymentTokenRefreshCallback paymentTokenRefreshCallback =
                new LevelUpCodeActivity$PaymentTokenRefreshCallback(apiRequest,
                        CoreUtils.getClassTag(LevelUpCodeActivity$PaymentTokenRefreshCallback.class),
                        isPaymentEligible);

        // The request runs in a worker fragment on the activity's fragment manager, with the
        // payment tokens content URI passed alongside it.
        LevelUpWorkerFragment.startRequest(CoreUtils.checkNotNull(mActivity
                .getSupportFragmentManager()), apiRequest, paymentTokenRefreshCallback,
                PaymentTokensColumns.getContentUri(mActivity.getApplicationContext()), null,
                null);

        // The navigation mode is only known once the content view has been set.
        if (!mActivity.mSetContentViewCalled) {
            // This check comes after startRequest, so when it throws, the request has already been
            // handed to the worker fragment.
            throw new IllegalStateException(
                    "getNavigationMode() must be called after setContentView().");
        }
        // Tabs are refreshed only when the navigation mode equals 3. Any other mode goes straight
        // to the notification below.
        if (3 == mActivity.mNavigationMode) {
            mActivity.refreshTabs();
        }

        // The activity is notified last, after the request is queued and any tab refresh is done.
        mActivity.onPaymentTokenRefreshStarted();
    }
}
