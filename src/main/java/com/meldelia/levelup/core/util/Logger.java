package com.meldelia.levelup.core.util;

import android.util.Log;

/**
 * Debug logging under one tag.
 */
public final class Logger {

    /**
     * The log tag.
     */
    private static final String TAG = "LevelUp";

    /**
     * No instantiation.
     */
    private Logger() {
        throw UnsupportedOperations.unsupportedOperation(Logger.class);
    }

    /**
     * @param message the message to log at debug level.
     */
    public static void debug(final String message) {
        // Debug is below the default log level, so messages are dropped unless the tag's level is
        // lowered on the device; callers still build the message string.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, message);
        }
    }
}
