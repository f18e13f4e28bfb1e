/*
 * Payment token loader callbacks for NotPaymentEligibleActivity: the base class runs the loader,
 * and these hooks respond to its outcome. Once the user is payment eligible, the activity ends
 * with RESULT_OK. When a refresh is needed, a request is started through LevelUpWorkerFragment.
 * isActive reports whether the activity is still running, for the base class to consult.
 */
package com.meldelia.levelup.ui.activity;

import android.app.Activity;
import android.content.Context;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.storage.provider.PaymentTokensColumns;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.loader.callbacks.AbstractPaymentTokenLoaderCallbacks;

final class NotPaymentEligiblePaymentTokenTask extends AbstractPaymentTokenLoaderCallbacks {
    /**
     * The {@link NotPaymentEligibleActivity} that created this.
     */
    /* package */final NotPaymentEligibleActivity mActivity;

    /**
     * {@link NotPaymentEligiblePaymentTokenTask} constructor.
     * 
     * @param activity the activity.
     * @param context the context.
     * @param paymentTokenLoaderId the payment token refresh loader ID.
     */
    public NotPaymentEligiblePaymentTokenTask(final NotPaymentEligibleActivity activity,
            final Context context, final int paymentTokenLoaderId) {

        // The base class gets the context and loader ID. The activity is kept separately, for
        // setting results and reaching its fragment manager.
        super(context, paymentTokenLoaderId);
        mActivity = activity;
    }

    @Override
    protected final boolean isActive() {
        return !mActivity.isFinishing();
    }

    @Override
    protected final void onPaymentEligible() {
        // RESULT_OK tells the caller the user has become payment eligible, and the activity then
        // closes.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    protected final void onRefreshRequest(final Boolean isPaymentEligible,
            final AbstractRequest apiRequest) {

        // The callback wraps the same request and is tagged with its own class tag, so the worker
        // fragment can report back to it.
        final NotPaymentEligibleActivity$PaymentTokenRefreshCallback paymentTokenRefreshCallback =
                new NotPaymentEligibleActivity$PaymentTokenRefreshCallback(
                        apiRequest, CoreUtils.getClassTag(NotPaymentEligibleActivity$PaymentTokenRefreshCallback.class));

        // The request runs in a worker fragment on the activity's fragment manager, with the
        // payment tokens content URI passed alongside it.
        LevelUpWorkerFragment.startRequest(CoreUtils.checkNotNull(mActivity
                .getSupportFragmentManager()), apiRequest, paymentTokenRefreshCallback,
                PaymentTokensColumns.getContentUri(mActivity.getApplicationContext()), null,
                null);
    }
}
