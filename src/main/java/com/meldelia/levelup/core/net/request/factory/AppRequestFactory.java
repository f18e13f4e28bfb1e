package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;

/**
 * Holds the context of app requests, which send no access token.
 */
public final class AppRequestFactory extends AbstractRequestFactory {

    /**
     * @param context a context.
     */
    public AppRequestFactory(final Context context) {
        // No retriever is passed, so these requests carry no access token.
        super(context);
    }
}
