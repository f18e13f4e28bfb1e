package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;

import com.meldelia.levelup.core.net.AccessTokenRetriever;

/**
 * Holds the context and access token of payment token requests.
 */
public final class PaymentTokenRequestFactory extends AbstractRequestFactory {

    /**
     * @param context a context.
     * @param retriever the source of the access token, or null to send none.
     */
    public PaymentTokenRequestFactory(final Context context, final AccessTokenRetriever retriever) {
        // Adds no state or requests of its own; it only passes the context and retriever to the
        // base class.
        super(context, retriever);
    }
}
