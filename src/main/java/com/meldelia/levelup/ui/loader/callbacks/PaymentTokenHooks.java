package com.meldelia.levelup.ui.loader.callbacks;

import android.content.Context;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.ui.loader2.PaymentTokenLoaderCallbacks;

/**
 * Passes the hooks of a {@link PaymentTokenLoaderCallbacks} on to an
 * {@link AbstractPaymentTokenLoaderCallbacks}.
 */
final class PaymentTokenHooks extends PaymentTokenLoaderCallbacks {

    /**
     * The callbacks to pass the hooks on to.
     */
    private final AbstractPaymentTokenLoaderCallbacks mOwner;

    /**
     * @param owner the callbacks to pass the hooks on to.
     * @param context the context.
     * @param loaderId the ID of the payment eligibility loader.
     */
    PaymentTokenHooks(final AbstractPaymentTokenLoaderCallbacks owner, final Context context,
            final int loaderId) {
        super(context, loaderId);
        // mOwner is assigned only after super() returns, so a hook called from the superclass
        // constructor would find it null.
        mOwner = owner;
    }

    @Override
    public boolean isActive() {
        return mOwner.isActive();
    }

    @Override
    public void onPaymentTokenFailed() {
        // A failed payment token load is reported as having no payment token.
        mOwner.onNoPaymentToken();
    }

    @Override
    public void onPaymentTokenLoaded() {
        mOwner.onPaymentEligible();
    }

    @Override
    public void onPaymentTokenRequest(final Boolean isPaymentEligible,
            final AbstractRequest request) {
        mOwner.onRefreshRequest(isPaymentEligible, request);
    }
}
