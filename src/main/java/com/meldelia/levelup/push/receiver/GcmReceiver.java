/*
 * Hands every GCM broadcast this receiver gets to GcmPushIntentService by returning that class's
 * name as the intent service to start.
 */
package com.meldelia.levelup.push.receiver;

import android.content.Context;

import com.meldelia.levelup.push.service.GcmPushIntentService;

/**
 * Receiver for Google Cloud Messaging.
 */
public final class GcmReceiver extends com.google.android.gcm.GCMBroadcastReceiver {

    @Override
    protected String getGCMIntentServiceClassName(final Context context) {
        return GcmPushIntentService.class.getName();
    }
}
