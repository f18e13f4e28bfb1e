package com.meldelia.levelup.ui.loader.payment;

import android.content.Context;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.ui.loader.callbacks.AbstractPaymentTokenLoaderCallbacks;

/**
 * Loads payment eligibility and reports it; the request that refreshes the payment token is
 * handed to {@link #onPaymentTokenRefreshNeeded(Boolean, AbstractRequest)}.
 */
public abstract class AbstractPaymentEligibilityCallbacks
        extends AbstractPaymentTokenLoaderCallbacks {

    /**
     * @param context the context.
     * @param loaderId the ID of the payment eligibility loader.
     */
    public AbstractPaymentEligibilityCallbacks(final Context context, final int loaderId) {
        super(context, loaderId);
    }

    /**
     * Final, so subclasses override onPaymentTokenRefreshNeeded() instead; it gets the same
     * eligibility and request.
     */
    @Override
    protected final void onRefreshRequest(final Boolean isPaymentEligible,
            final AbstractRequest request) {
        onPaymentTokenRefreshNeeded(isPaymentEligible, request);
    }

    /**
     * Called once per load with the request that refreshes the payment token.
     *
     * @param isPaymentEligible the loaded eligibility, or null if unknown.
     * @param request the payment token request.
     */
    protected void onPaymentTokenRefreshNeeded(final Boolean isPaymentEligible,
            final AbstractRequest request) {
        // Nothing by default.
    }
}
