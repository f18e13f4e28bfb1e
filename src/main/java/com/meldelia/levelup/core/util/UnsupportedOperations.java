package com.meldelia.levelup.core.util;

import java.util.Locale;

/**
 * Builds the exception thrown by constructors of classes that must not be instantiated.
 */
public final class UnsupportedOperations {

    /**
     * No instantiation.
     */
    private UnsupportedOperations() {
        // The constructor throws so that even a reflective call cannot produce an instance.
        throw unsupportedOperation(UnsupportedOperations.class);
    }

    /**
     * @param cls the class that cannot be instantiated.
     * @return an exception naming {@code cls}, for the caller to throw.
     */
    public static UnsupportedOperationException unsupportedOperation(final Class<?> cls) {
        // The exception is returned rather than thrown, so callers write "throw" and the compiler
        // sees the statement never completes. Locale.US keeps the formatting free of the device
        // locale.
        return new UnsupportedOperationException(String.format(Locale.US,
                "%s cannot be instantiated", cls.getName()));
    }
}
