/*
 * Stand-in for the GCM client helper's GCMBroadcastReceiver (com.google.android.gcm), which no
 * registry here serves: passes each GCM broadcast (registration callback or message) on to the
 * app's GCMBaseIntentService.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the GCM broadcasts and starts the app's intent service with them.
 */
public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final Intent serviceIntent = new Intent(intent);
        serviceIntent.setClassName(context, getGCMIntentServiceClassName(context));
        // No wake lock is held here, unlike the GCM helper.
        context.startService(serviceIntent);
    }

    /**
     * @param context the context.
     * @return the class name of the app's {@link GCMBaseIntentService}.
     */
    protected String getGCMIntentServiceClassName(final Context context) {
        return context.getPackageName() + ".GCMIntentService"; //$NON-NLS-1$
    }
}
