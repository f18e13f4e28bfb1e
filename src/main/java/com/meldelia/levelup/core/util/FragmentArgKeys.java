package com.meldelia.levelup.core.util;

import java.util.Locale;

/**
 * Builds the keys of fragment arguments, intent extras and saved instance state. Each key is the
 * owner's class name, the kind of bundle and the name, so keys of different classes or kinds
 * never clash.
 */
public final class FragmentArgKeys {

    /**
     * No instantiation.
     */
    private FragmentArgKeys() {
        // Always throws, so not even reflection can create an instance.
        throw UnsupportedOperations.unsupportedOperation(FragmentArgKeys.class);
    }

    /**
     * @param owner the class that owns the key.
     * @param name the name of the entry.
     * @return the key of a fragment argument.
     */
    public static String argKey(final Class<?> owner, final String name) {
        // argKey, argumentKey, booleanKey, getArgKey and getArgumentKey build identical keys, so a
        // value stored through one is read through any other.
        return build(owner, "argument", name);
    }

    /**
     * @param owner the class that owns the key.
     * @param name the name of the entry.
     * @return the key of a fragment argument.
     */
    public static String argumentKey(final Class<?> owner, final String name) {
        return build(owner, "argument", name);
    }

    /**
     * @param owner the class that owns the key.
     * @param name the name of the entry.
     * @return the key of a boolean fragment argument.
     */
    public static String booleanKey(final Class<?> owner, final String name) {
        return build(owner, "argument", name);
    }

    /**
     * @param owner the class that owns the key.
     * @param name the name of the entry.
     * @return the key of an intent extra.
     */
    public static String extraKey(final Class<?> owner, final String name) {
        // The only method that uses the "extra" kind, so an extra key never equals an argument key
        // for the same owner and name.
        return build(owner, "extra", name);
    }

    /**
     * @param owner the class that owns the key.
     * @param name the name of the entry.
     * @return the key of a fragment argument.
     */
    public static String getArgKey(final Class<?> owner, final String name) {
        return build(owner, "argument", name);
    }

    /**
     * @param owner the class that owns the key.
     * @param name the name of the entry.
     * @return the key of a fragment argument.
     */
    public static String getArgumentKey(final Class<?> owner, final String name) {
        return build(owner, "argument", name);
    }

    /**
     * @param owner the class that owns the key.
     * @param name the name of the entry.
     * @return the key of a saved instance state entry.
     */
    public static String getInstanceStateKey(final Class<?> owner, final String name) {
        // getInstanceStateKey, getStateKey, instanceStateKey, memberKey, savedStateKey and
        // stateKey all use the "state" kind and build identical keys.
        return build(owner, "state", name);
    }

    /**
     * @param owner the class that owns the key.
     * @param name the name of the entry.
     * @return the key of a bundle entry.
     */
    public static String getKey(final Class<?> owner, final String name) {
        // getKey, key and makeKey all use the "key" kind and build identical keys.
        return build(owner, "key", name);
    }

    /**
     * @param owner the class that owns the key.
     * @param name the name of the entry.
     * @return the key of a saved instance state entry.
     */
    public static String getStateKey(final Class<?> owner, final String name) {
        return build(owner, "state", name);
    }

    /**
     * @param owner the class that owns the key.
     * @param name the name of the entry.
     * @return the key of a saved instance state entry.
     */
    public static String instanceStateKey(final Class<?> owner, final String name) {
        return build(owner, "state", name);
    }

    /**
     * @param owner the class that owns the key.
     * @param name the name of the entry.
     * @return the key of a bundle entry.
     */
    public static String key(final Class<?> owner, final String name) {
        return build(owner, "key", name);
    }

    /**
     * @param owner the class that owns the key.
     * @param name the name of the entry.
     * @return the key of a bundle entry.
     */
    public static String makeKey(final Class<?> owner, final String name) {
        return build(owner, "key", name);
    }

    /**
     * @param owner the class that owns the key.
     * @param name the name of the entry.
     * @return the key of a saved member field.
     */
    public static String memberKey(final Class<?> owner, final String name) {
        return build(owner, "state", name);
    }

    /**
     * @param owner the class that owns the key.
     * @param name the name of the entry.
     * @return the key of a saved instance state entry.
     */
    public static String savedStateKey(final Class<?> owner, final String name) {
        return build(owner, "state", name);
    }

    /**
     * @param owner the class that owns the key.
     * @param name the name of the entry.
     * @return the key of a saved instance state entry.
     */
    public static String stateKey(final Class<?> owner, final String name) {
        return build(owner, "state", name);
    }

    /**
     * @param owner the class that owns the key.
     * @param kind the kind of bundle the key is used in.
     * @param name the name of the entry.
     * @return the key.
     */
    private static String build(final Class<?> owner, final String kind, final String name) {
        // For owner com.example.Foo and name "id" this gives "com.example.Foo.argument.id". A null
        // owner throws NullPointerException; a null name becomes the text "null".
        return String.format(Locale.US, "%s.%s.%s", owner.getName(), kind, name);
    }
}
