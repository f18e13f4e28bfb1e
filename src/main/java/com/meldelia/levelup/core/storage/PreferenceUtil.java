package com.meldelia.levelup.core.storage;

import android.content.Context;

import com.meldelia.levelup.core.util.UnsupportedOperations;

/**
 * Typed access to preferences; every value is stored as a string.
 */
public final class PreferenceUtil {

    /**
     * No instantiation.
     */
    private PreferenceUtil() {
        throw UnsupportedOperations.unsupportedOperation(PreferenceUtil.class);
    }

    /**
     * @param context the context to use.
     * @param key the preference key.
     * @return the stored boolean, or false if the preference is not set.
     */
    public static boolean getBoolean(final Context context, final String key) {
        // A missing preference gives null and parseBoolean(null) is false. Only "true", in any
        // case, gives true, e.g. "yes" reads as false.
        return Boolean.parseBoolean(Storage.getString(context, key, null));
    }

    /**
     * @param context the context to use.
     * @param key the preference key.
     * @param value the value to store.
     */
    public static void putLong(final Context context, final String key, final long value) {
        // Stored as decimal text to fit the string-only store, e.g. -5 becomes "-5".
        Storage.putString(context, key, Long.toString(value));
    }
}
