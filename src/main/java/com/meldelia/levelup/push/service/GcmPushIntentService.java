/*
 * Holds the GCM callbacks for the push library. Registering and unregistering both rebroadcast the
 * ID to LevelUpPushLibInitReceiver with the ID extra set. That makes InitHandler post the ID to
 * the server when an access token exists and send a DELETE for it when none does. Incoming push
 * messages are forwarded with their extras to MessageService. getSenderIds supplies the sender ID
 * from a string resource, and InitHandler uses it when it calls GCMRegistrar.register.
 */
package com.meldelia.levelup.push.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.push.PushResourceIds;
import com.meldelia.levelup.push.receiver.LevelUpPushLibInitReceiver;

/**
 * {@link com.google.android.gcm.GCMBaseIntentService} implementation for use by the SDK.
 */
public final class GcmPushIntentService extends com.google.android.gcm.GCMBaseIntentService {

    /**
     * Get the Sender ID the Google Cloud Messaging backend should use.
     * 
     * @param context {@link Context} to use.
     * @return the sender IDs.
     * @see PushResourceIds#levelup_gcm_sender_id
     */
    public static String[] getSenderIds(final Context context) {

        final String senderId = context.getString(PushResourceIds.levelup_gcm_sender_id);

        // An empty or missing sender ID throws here instead of starting a GCM registration with no
        // sender.
        if (TextUtils.isEmpty(senderId)) {
            throw new IllegalStateException(
                    "levelup_gcm_sender_id must be set in your build project's res/values/strings_api_keys.xml");
        }

        // GCMRegistrar.register takes an array of sender IDs; this app uses exactly one.
        return new String[] {
            senderId
        };
    }

    @Override
    protected void onRegistered(final Context context, final String registrationId) {
        sendRegistrationBroadcast(context, CoreUtils.checkNotNull(registrationId));
    }

    @Override
    protected void onUnregistered(final Context context, final String gcmRegisteredId) {
        // Unregistration sends the same broadcast as registration. InitHandler decides between
        // posting and deleting the ID only from whether an access token is cached.
        sendRegistrationBroadcast(context, CoreUtils.checkNotNull(gcmRegisteredId));
    }

    /**
     * Broadcast the registration ID to {@link LevelUpPushLibInitReceiver}.
     * 
     * @param gcmRegistrationId the registration ID
     */
    private static void sendRegistrationBroadcast(final Context context,
            final String gcmRegistrationId) {
        // The explicit component makes only this app's LevelUpPushLibInitReceiver receive the ID.
        final Intent intent = new Intent(context, LevelUpPushLibInitReceiver.class).setAction(
                "com.meldelia.levelup.push.intent.ACTION_INITIALIZE")
                .putExtra("com.meldelia.levelup.push.intent.extra.STRING_GCM_REGISTRATION_ID",
                        gcmRegistrationId);
        context.sendBroadcast(intent);
    }

    @Override
    protected void onMessage(final Context context, final Intent intent) {
        final Intent serviceIntent = new Intent(context, MessageService.class);
        serviceIntent.putExtras(intent.getExtras());
        context.startService(serviceIntent);
    }

    /**
     * Errors are dropped, so no retry or report happens from here.
     */
    @Override
    public void onError(final Context context, final String message) {
        // Nothing to do.
    }

    @Override
    protected boolean onRecoverableError(final Context context, final String message) {
        return super.onRecoverableError(context, message);
    }
}
