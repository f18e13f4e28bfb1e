package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;

import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;

/**
 * Holds the context and the stored access token of web link requests.
 */
public final class WebLinkRequestFactory extends AbstractRequestFactory {

    /**
     * @param context a context.
     */
    public WebLinkRequestFactory(final Context context) {
        // Always a new AccessTokenCacheRetriever; unlike the other factories, callers cannot
        // supply another token source or send none.
        super(context, new AccessTokenCacheRetriever());
    }
}
