package com.meldelia.levelup.core.net;

/**
 * Thrown when the URL of a request cannot be built.
 */
public final class RequestException extends Exception {

    /** Serial version. */
    private static final long serialVersionUID = 1L;

    /**
     * @param message the detail message.
     */
    public RequestException(final String message) {
        super(message);
    }

    /**
     * @param cause the cause.
     */
    public RequestException(final Throwable cause) {
        // RequestSender turns this exception into ERROR_UNKNOWN with HTTP code 0.
        super(cause);
    }
}
