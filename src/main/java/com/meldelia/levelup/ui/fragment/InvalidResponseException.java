package com.meldelia.levelup.ui.fragment;

import com.meldelia.levelup.core.net.LevelUpResponse;

/**
 * Thrown when a response cannot be turned into a result.
 */
public final class InvalidResponseException extends Exception {

    /** Serial version. */
    private static final long serialVersionUID = 1L;

    /** The response that could not be processed. */
    public final transient LevelUpResponse response;

    /**
     * @param response the response that could not be processed.
     * @param cause the cause, or null.
     */
    public InvalidResponseException(final LevelUpResponse response, final Exception cause) {
        super(cause);
        // The field is transient, so after Java serialization and deserialization the response is
        // null.
        this.response = response;
    }
}
