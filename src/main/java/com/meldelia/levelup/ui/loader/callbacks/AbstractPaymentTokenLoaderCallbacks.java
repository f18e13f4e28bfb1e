package com.meldelia.levelup.ui.loader.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.ui.loader2.PaymentTokenLoaderCallbacks;

/**
 * Loads payment eligibility and reports it. On the first active delivery after creation or reset,
 * it also hands subclasses a GET request for the payment token. The work is done by a
 * {@link PaymentTokenLoaderCallbacks}, whose hooks are passed on under the names used here.
 */
public abstract class AbstractPaymentTokenLoaderCallbacks
        implements LoaderManager.LoaderCallbacks {

    /**
     * The callbacks that do the work.
     */
    private final PaymentTokenLoaderCallbacks mCallbacks;

    /**
     * @param context the context.
     * @param loaderId the ID of the payment eligibility loader.
     */
    public AbstractPaymentTokenLoaderCallbacks(final Context context, final int loaderId) {
        // This is passed before subclass constructors have run. The hooks only store it, so no
        // hook may fire during construction.
        mCallbacks = new PaymentTokenHooks(this, context, loaderId);
    }

    /**
     * The three loader methods are final, so every loader event reaches mCallbacks, which calls
     * back through the protected hooks below.
     */
    @Override
    public final Loader onCreateLoader(final int id, final Bundle args) {
        return mCallbacks.onCreateLoader(id, args);
    }

    @Override
    public final void onLoadFinished(final Loader loader, final Object data) {
        mCallbacks.onLoadFinished(loader, data);
    }

    @Override
    public final void onLoaderReset(final Loader loader) {
        mCallbacks.onLoaderReset(loader);
    }

    /**
     * @return true if results should be handled.
     */
    protected abstract boolean isActive();

    /**
     * Called when the user has no payment token, i.e. is not payment eligible.
     */
    protected void onNoPaymentToken() {
        // Nothing by default.
    }

    /**
     * Called when the user is payment eligible.
     */
    protected void onPaymentEligible() {
        // Nothing by default.
    }

    /**
     * Called once per load with the request that refreshes the payment token.
     *
     * @param isPaymentEligible the loaded eligibility, or null if unknown.
     * @param request the payment token request.
     */
    protected void onRefreshRequest(final Boolean isPaymentEligible,
            final AbstractRequest request) {
        // Nothing by default.
    }
}
