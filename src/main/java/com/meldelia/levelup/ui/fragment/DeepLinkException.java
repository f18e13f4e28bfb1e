package com.meldelia.levelup.ui.fragment;

/** Checked exception used when a deep link can't result in a redirect. */
final class DeepLinkException extends Exception {
    /**
     * Construct with a {@code message}.
     * @param message message describing the exception.
     */
    public DeepLinkException(final String message) {
        // Handlers throw this so that the router reports the link as unhandled instead of failing.
        super(message);
    }
}
