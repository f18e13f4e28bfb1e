package com.meldelia.levelup.core.net.error;

import java.util.Locale;

/**
 * Error codes the web service sends that the app acts on.
 */
public enum ErrorCode {
    /** The user's payment bundle is delinquent. */
    DELINQUENT_BUNDLE,
    /** The user has no credit card. */
    NO_CREDIT_CARD;

    /**
     * @return the code as the web service sends it, e.g. "no_credit_card".
     */
    @Override
    public String toString() {
        // Locale.US keeps the "I" in DELINQUENT_BUNDLE from becoming a dotless i under a Turkish
        // locale.
        return name().toLowerCase(Locale.US);
    }
}
