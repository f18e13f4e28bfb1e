package com.meldelia.levelup.core.util;

/**
 * Broadcast actions that LevelUp apps send to each other.
 */
public final class LevelUpBroadcastReceiver {

    /**
     * Ordered broadcast asking whether a LevelUp app is in the foreground; a receiver of the open
     * app sets the result code to {@link android.app.Activity#RESULT_OK}.
     */
    public static final String PERMISSION_CHECK_INTENT =
            "com.meldelia.levelup.core.ACTION_CHECK_IS_APP_OPEN";

    /**
     * No instantiation.
     */
    private LevelUpBroadcastReceiver() {
        // Always throws, so the class only holds the action constant.
        throw UnsupportedOperations.unsupportedOperation(LevelUpBroadcastReceiver.class);
    }
}
