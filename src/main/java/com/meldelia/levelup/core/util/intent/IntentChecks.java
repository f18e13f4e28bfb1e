package com.meldelia.levelup.core.util.intent;

import android.content.Intent;

import com.meldelia.levelup.core.util.UnsupportedOperations;

/**
 * Guards intents that may come from other apps; the same check as {@link IntentUtils}.
 */
public final class IntentChecks {

    /**
     * No instantiation.
     */
    private IntentChecks() {
        // This throws so that even a reflective call cannot produce an instance.
        throw UnsupportedOperations.unsupportedOperation(IntentChecks.class);
    }

    /**
     * @param intent the incoming intent, may be null.
     * @see IntentUtils#check(Intent)
     */
    public static void check(final Intent intent) {
        // This delegates, so both entry points apply one check; a change to IntentUtils.check
        // changes this too.
        IntentUtils.check(intent);
    }
}
