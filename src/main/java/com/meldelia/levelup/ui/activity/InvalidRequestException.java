package com.meldelia.levelup.ui.activity;

import java.util.Locale;

/**
 * Thrown when an exported activity is started with an invalid request.
 */
public final class InvalidRequestException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param format the message format, as for {@link String#format(Locale, String, Object...)}.
     * @param args the format arguments.
     */
    public InvalidRequestException(final String format, final Object... args) {
        // Locale.US keeps numbers in the message formatted the same whatever the device locale is.
        super(String.format(Locale.US, format, args));
    }
}
