package com.meldelia.levelup.core.net;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.meldelia.levelup.core.model.AccessToken;

/**
 * Retrieves the stored access token, waiting for it to be stored if there is none yet. Must not
 * be used on the main thread.
 */
public final class AwaitingAccessTokenCacheRetriever extends AccessTokenCacheRetriever {

    /** Creator required by {@link Parcelable}. */
    public static final Parcelable.Creator<AwaitingAccessTokenCacheRetriever> CREATOR =
            new Parcelable.Creator<AwaitingAccessTokenCacheRetriever>() {
                // A CREATOR of its own keeps the waiting behavior after unparceling instead of
                // yielding the base retriever.
                @Override
                public AwaitingAccessTokenCacheRetriever createFromParcel(final Parcel source) {
                    return new AwaitingAccessTokenCacheRetriever();
                }

                @Override
                public AwaitingAccessTokenCacheRetriever[] newArray(final int size) {
                    return new AwaitingAccessTokenCacheRetriever[size];
                }
            };

    /** Time between two looks at the cache, in milliseconds. */
    private static final long POLL_INTERVAL_MILLIS = 250;

    /** Longest wait for the token, in milliseconds. */
    private static final long TIMEOUT_MILLIS = 30000;

    /**
     * Constructs a retriever that waits for the stored token.
     */
    public AwaitingAccessTokenCacheRetriever() {
        super();
    }

    @Override
    public AccessToken getAccessToken(final Context context) {
        // The deadline is fixed before the first look, so the total wait is about 30 s, or at most
        // about 120 sleeps of 250 ms.
        final long deadline = System.currentTimeMillis() + TIMEOUT_MILLIS;
        AccessToken token = super.getAccessToken(context);
        while (null == token && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(POLL_INTERVAL_MILLIS);
            } catch (final InterruptedException e) {
                // Restores the interrupt flag and stops waiting. The token is still null at this
                // point, so null is returned.
                Thread.currentThread().interrupt();
                break;
            }
            token = super.getAccessToken(context);
        }
        // Null once the deadline passes with no token stored.
        return token;
    }
}
