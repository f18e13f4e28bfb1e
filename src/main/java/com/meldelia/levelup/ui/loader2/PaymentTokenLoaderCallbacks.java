/*
 * Loader callbacks that check payment eligibility and then start a payment token request.
 * PaymentEligibilityLoader supplies a Boolean. While isActive() holds, onLoadFinished reports true
 * or false through onPaymentTokenLoaded or onPaymentTokenFailed. On the first delivery since the
 * last reset, it then builds a GET request for the payment token and passes it, along with the
 * eligibility value, to onPaymentTokenRequest.
 */
package com.meldelia.levelup.ui.loader2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.request.factory.AbstractRequestFactory;
import com.meldelia.levelup.core.net.request.factory.PaymentTokenRequestFactory;
import com.meldelia.levelup.ui.loader.PaymentEligibilityLoader;

public abstract class PaymentTokenLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    private final Context context;
    private final int loaderId;
    /**
     * Set once the token request has been handed off; onLoaderReset clears it so the next load
     * issues a new request.
     */
    private boolean tokenRequested;

    public PaymentTokenLoaderCallbacks(Context context, int loaderId) {
        this.loaderId = loaderId;
        this.context = context;
    }

    public abstract boolean isActive();

    @Override
    public final Loader<Boolean> onCreateLoader(int id, Bundle args) {
        if (this.loaderId != id) {
            throw new AssertionError();
        }
        return new PaymentEligibilityLoader(this.context);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
        if (this.loaderId != loader.getId()) {
            throw new AssertionError();
        }
        this.tokenRequested = false;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Boolean eligible = (Boolean) data;
        // Results are ignored while inactive and tokenRequested stays unset, so the request is
        // issued on the first delivery made while active.
        if (isActive()) {
            if (this.loaderId != loader.getId()) {
                throw new AssertionError();
            } else if (eligible != null) {
                if (eligible.booleanValue()) {
                    onPaymentTokenLoaded();
                } else {
                    onPaymentTokenFailed();
                }
            }
            // Runs for any eligibility value, including null, which skips both hooks above.
            if (!this.tokenRequested) {
                this.tokenRequested = true;
                AbstractRequestFactory factory = new PaymentTokenRequestFactory(this.context, new AccessTokenCacheRetriever());
                onPaymentTokenRequest(eligible, new LevelUpRequest(factory.context, HttpMethod.GET, "v15", "payment_token", null, null,
                        factory.accessTokenRetriever));
            }
        }
    }

    /**
     * The three hooks are no-ops by default.
     */
    public void onPaymentTokenFailed() {
    }

    public void onPaymentTokenLoaded() {
    }

    public void onPaymentTokenRequest(Boolean eligible, AbstractRequest request) {
    }
}
