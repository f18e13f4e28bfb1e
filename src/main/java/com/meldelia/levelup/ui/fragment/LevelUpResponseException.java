package com.meldelia.levelup.ui.fragment;

import com.meldelia.levelup.core.net.LevelUpResponse;

import java.io.IOException;

/**
 * An exception which may carry the response to use instead of the original one.
 */
public final class LevelUpResponseException extends IOException {

    /** Response for this request. */
    public final LevelUpResponse response;

    /**
     * Construct with a {@code response}.
     *
     * @param res {@code LevelUpResponse} instance to use instead of the original response, or
     *            {@code null} if none.
     * @param cause cause for the {@link LevelUpResponseException}, or {@code null} if none.
     */
    public LevelUpResponseException(final LevelUpResponse res, final Exception cause) {
        // The cause is handed to IOException so that it stays in the exception chain.
        super(cause);
        // A null response tells LevelUpWorkerTask to keep the response it already has.
        response = res;
    }
}
