package com.meldelia.levelup.core.util.intent;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.meldelia.levelup.core.util.UnsupportedOperations;

/**
 * Guards intents that may come from other apps.
 */
public final class IntentUtils {

    /**
     * The log tag.
     */
    private static final String TAG = IntentUtils.class.getSimpleName();

    /**
     * No instantiation.
     */
    private IntentUtils() {
        throw UnsupportedOperations.unsupportedOperation(IntentUtils.class);
    }

    /**
     * Unparcel the extras of {@code intent} now, so that a malformed or hostile extra cannot crash
     * the app later. Extras that cannot be read are removed.
     *
     * @param intent the incoming intent, may be null.
     */
    public static void check(final Intent intent) {
        // A null intent is ignored, not rejected.
        if (null != intent) {
            try {
                final Bundle extras = intent.getExtras();
                if (null != extras) {
                    // Calling size() forces the bundle to unparcel, so a bad extra fails here
                    // inside the try instead of at a later read.
                    extras.size();
                }
            } catch (final RuntimeException e) {
                // Any runtime failure drops every extra, not only the bad one.
                Log.w(TAG, "Dropping unreadable extras", e);
                // The cast selects the Bundle overload; afterwards the intent has no extras, so
                // later reads find none.
                intent.replaceExtras((Bundle) null);
            }
        }
    }
}
