package com.meldelia.levelup.core.net;

import android.content.Context;

/**
 * Gives request factories the device's last known location.
 */
public class ContextHelper extends LocationRetriever {

    /**
     * @param context the context.
     */
    public ContextHelper(final Context context) {
        // Adds nothing to LocationRetriever; all behavior is inherited.
        super(context);
    }
}
