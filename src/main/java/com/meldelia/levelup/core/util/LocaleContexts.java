package com.meldelia.levelup.core.util;

import android.content.Context;

/**
 * Gives activities the context for their locale. The app follows the system locale, which every
 * context already carries, so contexts pass through unchanged.
 */
public final class LocaleContexts {

    /**
     * No instantiation.
     */
    private LocaleContexts() {
        throw UnsupportedOperations.unsupportedOperation(LocaleContexts.class);
    }

    /**
     * @param base the context to wrap.
     * @return the context to attach: {@code base}, which already uses the system locale.
     */
    public static Context wrap(final Context base) {
        // Returns base itself, not a wrapper; the null check makes a missing base fail here rather
        // than in later use.
        return CoreUtils.checkNotNull(base, "base");
    }
}
