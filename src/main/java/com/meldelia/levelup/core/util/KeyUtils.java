package com.meldelia.levelup.core.util;

/**
 * Builds argument and instance state keys; the same keys as {@link FragmentArgKeys}.
 */
public final class KeyUtils {

    /**
     * No instantiation.
     */
    private KeyUtils() {
        // Always throws, so not even reflection can create an instance.
        throw UnsupportedOperations.unsupportedOperation(KeyUtils.class);
    }

    /**
     * @param owner the class that owns the key.
     * @param name the name of the entry.
     * @return the key of a fragment argument.
     */
    public static String getArgumentKey(final Class<?> owner, final String name) {
        // Delegates rather than building keys itself, so keys from here and from FragmentArgKeys
        // always match.
        return FragmentArgKeys.getArgumentKey(owner, name);
    }

    /**
     * @param owner the class that owns the key.
     * @param name the name of the entry.
     * @return the key of a saved instance state entry.
     */
    public static String getInstanceStateKey(final Class<?> owner, final String name) {
        // Built with the "state" kind, so it equals FragmentArgKeys.stateKey for the same owner
        // and name.
        return FragmentArgKeys.getInstanceStateKey(owner, name);
    }
}
