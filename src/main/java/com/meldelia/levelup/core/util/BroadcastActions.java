package com.meldelia.levelup.core.util;

/**
 * Broadcast actions that the app's receivers listen for.
 */
public final class BroadcastActions {

    /**
     * The app-open check; the same action that {@link LevelUpBroadcastReceiver} sends.
     */
    public static final String ACTION = LevelUpBroadcastReceiver.PERMISSION_CHECK_INTENT;

    /**
     * No instantiation.
     */
    private BroadcastActions() {
        // Always throws, so the class only holds the ACTION constant, read through the class
        // itself.
        throw UnsupportedOperations.unsupportedOperation(BroadcastActions.class);
    }
}
