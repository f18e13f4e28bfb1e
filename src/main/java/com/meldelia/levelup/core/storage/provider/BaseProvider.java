package com.meldelia.levelup.core.storage.provider;

import android.content.Context;

/**
 * Runs work against the app's provider.
 */
public final class BaseProvider {

    /**
     * No instantiation.
     */
    private BaseProvider() {

    }

    /**
     * Run {@code task} on the calling thread, in one transaction of the local provider if there
     * is one, so that its queries see one state of the data.
     *
     * @param context the context to use.
     * @param task the work.
     */
    public static void execute(final Context context, final Runnable task) {
        // The transaction and threading all come from LevelUpBaseProvider.runWithProvider; this
        // only forwards to it.
        LevelUpBaseProvider.runWithProvider(context, task);
    }
}
