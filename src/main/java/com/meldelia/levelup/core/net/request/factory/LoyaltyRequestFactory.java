package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.util.CoreUtils;

/**
 * Builds the request for the user's loyalty at a merchant.
 */
public final class LoyaltyRequestFactory extends AbstractRequestFactory {

    /**
     * @param context a context.
     * @param retriever the source of the access token.
     */
    public LoyaltyRequestFactory(final Context context, final AccessTokenRetriever retriever) {
        super(context, retriever);
    }

    /**
     * @param merchantId the merchant's web-service id.
     * @return a GET of v15 merchants/{merchantId}/loyalty.
     */
    public AbstractRequest newGetLoyaltyRequest(final long merchantId) {
        // The request has no query and no body. The id is boxed for the format call. A null token
        // source means the request carries no token.
        return new LevelUpRequest(context, HttpMethod.GET, "v15",
                CoreUtils.format("merchants/%d/loyalty", Long.valueOf(merchantId)), null, null,
                accessTokenRetriever);
    }
}
