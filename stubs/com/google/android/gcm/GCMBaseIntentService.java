/*
 * Stand-in for the GCM client helper's GCMBaseIntentService (com.google.android.gcm), which no
 * registry here serves: turns the GCM broadcasts that GCMBroadcastReceiver passes on into calls of
 * the app's callbacks, and keeps the registration ID in GCMRegistrar. No retries with back-off.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's GCM intent service.
 */
public abstract class GCMBaseIntentService extends IntentService {

    /**
     * Error of a registration callback that the app may retry later.
     */
    public static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE"; //$NON-NLS-1$

    /**
     * Makes the service.
     */
    protected GCMBaseIntentService() {
        super("GCMIntentService"); //$NON-NLS-1$
    }

    /**
     * A message arrived.
     *
     * @param context the context.
     * @param intent the message; its extras are the message data.
     */
    protected abstract void onMessage(Context context, Intent intent);

    /**
     * Registering or unregistering failed for good.
     *
     * @param context the context.
     * @param errorId the error.
     */
    protected abstract void onError(Context context, String errorId);

    /**
     * The device was registered.
     *
     * @param context the context.
     * @param registrationId the new registration ID.
     */
    protected abstract void onRegistered(Context context, String registrationId);

    /**
     * The device was unregistered.
     *
     * @param context the context.
     * @param registrationId the registration ID that was dropped.
     */
    protected abstract void onUnregistered(Context context, String registrationId);

    /**
     * Registering or unregistering failed for now.
     *
     * @param context the context.
     * @param errorId the error.
     * @return true to retry; this stand-in does not retry.
     */
    protected boolean onRecoverableError(final Context context, final String errorId) {
        return true;
    }

    @Override
    public final void onHandleIntent(final Intent intent) {
        final Context context = getApplicationContext();
        final String action = intent.getAction();
        if (GCMRegistrar.INTENT_FROM_GCM_REGISTRATION_CALLBACK.equals(action)) {
            handleRegistration(context, intent);
        } else if (GCMRegistrar.INTENT_FROM_GCM_MESSAGE.equals(action)) {
            onMessage(context, intent);
        }
    }

    /**
     * Handles a registration callback: a new ID, an unregistration or an error.
     *
     * @param context the context.
     * @param intent the callback.
     */
    private void handleRegistration(final Context context, final Intent intent) {
        final String registrationId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
        final String unregistered = intent.getStringExtra(GCMRegistrar.EXTRA_UNREGISTERED);
        final String error = intent.getStringExtra(GCMRegistrar.EXTRA_ERROR);

        if (null != unregistered) {
            onUnregistered(context, GCMRegistrar.clearRegistrationId(context));
        } else if (null != error) {
            if (ERROR_SERVICE_NOT_AVAILABLE.equals(error)) {
                // The result is ignored: the GCM helper retries with back-off when this returns
                // true, but nothing is retried here.
                onRecoverableError(context, error);
            } else {
                onError(context, error);
            }
        } else if (null != registrationId) {
            GCMRegistrar.setRegistrationId(context, registrationId);
            onRegistered(context, registrationId);
        }
    }
}
