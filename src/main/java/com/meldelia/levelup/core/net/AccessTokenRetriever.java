package com.meldelia.levelup.core.net;

import android.content.Context;
import android.os.Parcelable;

import com.meldelia.levelup.core.model.AccessToken;

/**
 * Gives a request the access token to send.
 */
public interface AccessTokenRetriever extends Parcelable {

    /**
     * Called on the thread that sends the request.
     *
     * @param context the context.
     * @return the access token, or null if there is none.
     */
    AccessToken getAccessToken(final Context context);
}
