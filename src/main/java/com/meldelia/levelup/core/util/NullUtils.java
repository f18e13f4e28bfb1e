package com.meldelia.levelup.core.util;

/**
 * Null checks and formatting; the same as in {@link CoreUtils}.
 */
public final class NullUtils {

    /**
     * No instantiation.
     */
    private NullUtils() {
        throw UnsupportedOperations.unsupportedOperation(NullUtils.class);
    }

    /**
     * @param <T> the type of the reference.
     * @param reference the reference to check.
     * @return {@code reference}, never null.
     * @see CoreUtils#nonNull(Object)
     */
    public static <T> T nonNull(final T reference) {
        // Delegates, so a null throws the same NullPointerException as in CoreUtils.
        return CoreUtils.nonNull(reference);
    }

    /**
     * @param format the format string.
     * @param args the format arguments.
     * @return the formatted string.
     * @see CoreUtils#format(String, Object...)
     */
    public static String format(final String format, final Object... args) {
        // Delegates, so formatting here also always uses Locale.US.
        return CoreUtils.format(format, args);
    }
}
