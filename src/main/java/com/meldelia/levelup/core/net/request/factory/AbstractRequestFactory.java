package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;

import com.meldelia.levelup.core.net.AccessTokenRetriever;

/**
 * Base of the request factories.
 */
public abstract class AbstractRequestFactory extends AuthConfig {

    /** Same as {@link #context}. */
    public final Context mContext;

    /** Same as {@link #accessTokenRetriever}. */
    public final AccessTokenRetriever mRetriever;

    /** Same as {@link #accessTokenRetriever}. */
    protected final AccessTokenRetriever retriever;

    /**
     * Constructs a factory whose requests send no access token.
     *
     * @param context a context.
     */
    public AbstractRequestFactory(final Context context) {
        // With a null retriever, requests built from this factory carry no access token.
        this(context, null);
    }

    /**
     * @param context a context.
     * @param retriever the source of the access token, or null to send none.
     */
    public AbstractRequestFactory(final Context context, final AccessTokenRetriever retriever) {
        super(context, retriever);
        // Read after super, so it holds the application context that AuthConfig kept, not the
        // argument.
        mContext = this.context;
        mRetriever = retriever;
        // All three token fields hold the same object as accessTokenRetriever.
        this.retriever = retriever;
    }
}
