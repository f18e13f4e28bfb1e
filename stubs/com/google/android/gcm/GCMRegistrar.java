/*
 * Stand-in for the GCM client helper's GCMRegistrar (com.google.android.gcm), which no registry
 * here serves. There is no GCM server: register() makes a registration ID itself and hands it to
 * the app the way the server does, as a REGISTRATION broadcast to the app's package, which the
 * app's GCMBroadcastReceiver passes to its GCMBaseIntentService; unregister() does the same with
 * an "unregistered" broadcast. The ID is kept in the shared preferences "com.google.android.gcm".
 * A message is delivered by broadcasting "com.google.android.c2dm.intent.RECEIVE" with its data
 * as extras to the app's package. As from the GCM service, these broadcasts reach a receiver that
 * requires "com.google.android.c2dm.permission.SEND" only if the sender holds that permission
 * (under Robolectric: grant it to the app).
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

/**
 * Registers the device with GCM and keeps its registration ID.
 */
public final class GCMRegistrar {

    /**
     * Action of the broadcast that gives or takes back a registration ID.
     */
    static final String INTENT_FROM_GCM_REGISTRATION_CALLBACK =
            "com.google.android.c2dm.intent.REGISTRATION"; //$NON-NLS-1$

    /**
     * Action of the broadcast that delivers a message.
     */
    static final String INTENT_FROM_GCM_MESSAGE =
            "com.google.android.c2dm.intent.RECEIVE"; //$NON-NLS-1$

    /**
     * Extra of a registration broadcast: the new registration ID.
     */
    static final String EXTRA_REGISTRATION_ID = "registration_id"; //$NON-NLS-1$

    /**
     * Extra of a registration broadcast: the package that was unregistered.
     */
    static final String EXTRA_UNREGISTERED = "unregistered"; //$NON-NLS-1$

    /**
     * Extra of a registration broadcast: the error.
     */
    static final String EXTRA_ERROR = "error"; //$NON-NLS-1$

    /**
     * The package that a device needs for GCM.
     */
    private static final String GSF_PACKAGE = "com.google.android.gsf"; //$NON-NLS-1$

    /**
     * Name of the shared preferences holding the registration ID.
     */
    private static final String PREFERENCES = "com.google.android.gcm"; //$NON-NLS-1$

    /**
     * Preference key of the registration ID.
     */
    private static final String PROPERTY_REG_ID = "regId"; //$NON-NLS-1$

    /**
     * Not instantiable.
     */
    private GCMRegistrar() {
    }

    /**
     * Checks that the device can use GCM: API level 8 or later and the Google Services Framework
     * package installed.
     *
     * @param context the context.
     * @throws UnsupportedOperationException if the device cannot use GCM.
     */
    public static void checkDevice(final Context context) {
        if (Build.VERSION.SDK_INT < 8) {
            throw new UnsupportedOperationException(
                    "Device must be at least API Level 8 (instead of " //$NON-NLS-1$
                            + Build.VERSION.SDK_INT + ")"); //$NON-NLS-1$
        }
        try {
            context.getPackageManager().getPackageInfo(GSF_PACKAGE, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            throw new UnsupportedOperationException(
                    "Device does not have package " + GSF_PACKAGE); //$NON-NLS-1$
        }
    }

    /**
     * Nothing to check: the stand-in needs no permissions; the app's manifest declares its
     * receiver and service for the broadcasts.
     *
     * @param context the context.
     */
    public static void checkManifest(final Context context) {
    }

    /**
     * @param context the context.
     * @return the registration ID, or "" if there is none.
     */
    public static String getRegistrationId(final Context context) {
        // The stored ID outlives an app update here; the GCM helper clears it when the app version
        // changes.
        return getPreferences(context).getString(PROPERTY_REG_ID, ""); //$NON-NLS-1$
    }

    /**
     * Registers the app: a new registration ID is broadcast to it.
     *
     * @param context the context.
     * @param senderIds the IDs of the senders allowed to send messages to the app.
     */
    public static void register(final Context context, final String... senderIds) {
        // The sender IDs are ignored, so none need be given; the GCM helper throws
        // IllegalArgumentException when there are none.
        sendRegistrationCallback(context, EXTRA_REGISTRATION_ID, UUID.randomUUID().toString());
    }

    /**
     * Unregisters the app: the loss of its registration ID is broadcast to it.
     *
     * @param context the context.
     */
    public static void unregister(final Context context) {
        sendRegistrationCallback(context, EXTRA_UNREGISTERED, context.getPackageName());
    }

    /**
     * Stores the registration ID.
     *
     * @param context the context.
     * @param regId the new registration ID.
     * @return the old registration ID, or "".
     */
    static String setRegistrationId(final Context context, final String regId) {
        final String oldRegId = getRegistrationId(context);
        getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
        return oldRegId;
    }

    /**
     * Removes the registration ID.
     *
     * @param context the context.
     * @return the old registration ID, or "".
     */
    static String clearRegistrationId(final Context context) {
        return setRegistrationId(context, ""); //$NON-NLS-1$
    }

    /**
     * Broadcasts a registration callback to the app's package, as the GCM server does.
     *
     * @param context the context.
     * @param extra the extra to set.
     * @param value its value.
     */
    private static void sendRegistrationCallback(final Context context, final String extra,
            final String value) {
        final Intent intent = new Intent(INTENT_FROM_GCM_REGISTRATION_CALLBACK);
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        intent.putExtra(extra, value);
        context.sendBroadcast(intent);
    }

    /**
     * @param context the context.
     * @return the shared preferences holding the registration ID.
     */
    private static SharedPreferences getPreferences(final Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
