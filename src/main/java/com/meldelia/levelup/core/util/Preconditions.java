package com.meldelia.levelup.core.util;

/**
 * Argument checks that fail fast.
 */
public final class Preconditions {

    /**
     * No instantiation.
     */
    private Preconditions() {
        throw UnsupportedOperations.unsupportedOperation(Preconditions.class);
    }

    /**
     * @param <T> the type of the argument.
     * @param reference the argument to check.
     * @param name the name of the argument.
     * @return {@code reference}, never null.
     * @throws NullPointerException naming the argument if it is null.
     */
    public static <T> T checkNotNull(final T reference, final String name) {
        // The message reads "<name> must not be null"; a null name gives "null must not be null".
        return CoreUtils.checkNotNull(reference, name);
    }
}
