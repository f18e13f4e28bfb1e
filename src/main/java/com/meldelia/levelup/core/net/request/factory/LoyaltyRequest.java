package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;

/**
 * Builds the request for the user's loyalty at a merchant, as {@link LoyaltyRequestFactory}
 * does.
 */
public final class LoyaltyRequest extends AbstractRequestFactory {

    /**
     * @param context a context.
     * @param retriever the source of the access token.
     */
    public LoyaltyRequest(final Context context, final AccessTokenRetriever retriever) {
        super(context, retriever);
    }

    /**
     * @param merchantId the merchant's web-service id.
     * @return a GET of v15 merchants/{merchantId}/loyalty.
     */
    public AbstractRequest buildRequest(final long merchantId) {
        // A new LoyaltyRequestFactory is built on each call with this factory's context and token
        // source, so both classes produce the same request.
        return new LoyaltyRequestFactory(context, accessTokenRetriever)
                .newGetLoyaltyRequest(merchantId);
    }

    /**
     * Same as {@link #buildRequest(long)}.
     *
     * @param merchantId the merchant's web-service id.
     * @return a GET of v15 merchants/{merchantId}/loyalty.
     */
    public AbstractRequest buildGetLoyaltyRequest(final long merchantId) {
        // Delegates to buildRequest, so any change there changes this method too.
        return buildRequest(merchantId);
    }
}
