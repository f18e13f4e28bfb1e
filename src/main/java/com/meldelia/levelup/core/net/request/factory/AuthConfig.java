package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;

import com.meldelia.levelup.core.net.AccessTokenRetriever;

/**
 * The context and the access token source that requests are built with.
 */
public class AuthConfig {

    /** The application context. */
    public final Context context;

    /** The source of the access token, or null to send none. */
    public final AccessTokenRetriever accessTokenRetriever;

    /**
     * @param context a context; its application context is kept.
     * @param accessTokenRetriever the source of the access token, or null to send none.
     */
    public AuthConfig(final Context context, final AccessTokenRetriever accessTokenRetriever) {
        // Only the application context is kept, so a factory can outlive the activity that built
        // it. A null context throws here.
        this.context = context.getApplicationContext();
        this.accessTokenRetriever = accessTokenRetriever;
    }
}
