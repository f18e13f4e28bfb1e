package com.meldelia.levelup.core.storage;

import android.content.Context;

import com.meldelia.levelup.core.util.UnsupportedOperations;

/**
 * Writes string preferences.
 */
public final class PreferencesUtil {

    /**
     * No instantiation.
     */
    private PreferencesUtil() {
        throw UnsupportedOperations.unsupportedOperation(PreferencesUtil.class);
    }

    /**
     * @param context the context to use.
     * @param key the preference key.
     * @param value the value to store.
     */
    public static void putString(final Context context, final String key, final String value) {
        // Forwards to Storage.putString, so this write goes through the provider like every other
        // preference write.
        Storage.putString(context, key, value);
    }
}
