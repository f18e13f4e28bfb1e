package com.meldelia.levelup.push.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.meldelia.levelup.core.storage.PreferenceUtil;
import com.meldelia.levelup.core.storage.provider.OauthsColumns;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.util.Logger;
import com.meldelia.levelup.push.PushDrawableIds;
import com.meldelia.levelup.push.PushResourceIds;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Message service that handles push messages from the GCM System.
 */

public final class MessageService extends IntentService {

    /**
     * IntentService uses this name for its worker thread. Intents are handled one at a time there.
     */
    public MessageService() {
        super(MessageService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        final Context context = CoreUtils.checkNotNull(getBaseContext());
        final Intent pushIntent = CoreUtils.checkNotNull(intent);
        // This blocks up to 5 seconds while asking the app whether it is open. A timeout counts as
        // not open.
        final boolean appForeground = isAppOpen();

        // Nothing is shown, neither an activity nor a notification, unless a user is logged in.
        if (isLoggedIn(context)) {

            // Only messages with a specific destination jump straight into an open app. Others
            // fall through to a notification. In the background, a notification is posted only if
            // the notifications toggle preference is on.
            final boolean goToApp = appForeground && (hasUuid(pushIntent) || hasPermissionsRequest(pushIntent) || isInvite(pushIntent));

            if (goToApp) {
                // If the user is in the app, take them right to the destination of the message
                context.getApplicationContext().startActivity(buildActivityIntent(context, pushIntent));
            } else if (appForeground || !appForeground && PreferenceUtil.getBoolean(getApplicationContext(),
                    "com.meldelia.levelup.push.storage.preference.boolean_notifications_toggle")) {
                // Otherwise create the notification.

                final String message = intent.getStringExtra("message");
                // Payloads without a "message" string produce no notification.
                if (message != null) {
                    final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    final NotificationCompat.Builder builder =
                            new NotificationCompat.Builder(context);
                    builder.setSmallIcon(PushDrawableIds.levelup_ic_stat_notify);
                    builder.setContentTitle(context.getString(PushResourceIds.app_name));
                    builder.setContentText(message);
                    builder.setAutoCancel(true);
                    builder.setWhen(System.currentTimeMillis());
                    builder.setDefaults(Notification.DEFAULT_ALL);

                    final NotificationCompat.BigTextStyle style =
                            new NotificationCompat.BigTextStyle();
                    style.bigText(message);
                    final NotificationCompat.Builder styledBuilder = builder.setStyle(style);
                    styledBuilder.setTicker(message);

                    final Intent activityIntent = buildActivityIntent(context, intent);
                    final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context)
                            .addNextIntentWithParentStack(activityIntent);
                    styledBuilder.setContentIntent(stackBuilder.getPendingIntent(0,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

                    // The notification ID is always 0, so each new push replaces the previous
                    // notification.
                    notificationManager.notify(0, styledBuilder.build());
                }
            }
        }
    }

    /**
     * The ordered broadcast's result receiver counts the latch down on the main thread while this
     * worker thread waits. A timeout or an interrupt leaves the result false.
     */
    private boolean isAppOpen() {
        final CountDownLatch latch = new CountDownLatch(1);
        final AppOpenChecker openChecker = new AppOpenChecker(this, latch);
        openChecker.run();

        boolean appOpen = false;
        try {
            latch.await(5000L, TimeUnit.MILLISECONDS);
            appOpen = openChecker.appOpen;
        } catch (final InterruptedException e) {
            // Do nothing.
        }

        return appOpen;
    }

    /**
     * Check if a user is logged in.
     * 
     * @param context the Context to use for the query.
     * @return true if the user is logged in, false otherwise.
     */
    private static boolean isLoggedIn(final Context context) {
        Logger.debug("User is-logged-in check");

        Cursor c = null;
        try {
            c = context.getContentResolver().query(OauthsColumns.getContentUri(context),
                    new String[] {
                            BaseColumns._COUNT
                    },
                    /* selection */null,
                    /* selection params */null,
                    /* sort order */null);
            final boolean loggedIn;
            // Only the _COUNT column is requested. The user is logged in when the first row's
            // count is non-zero, and an empty cursor means logged out.
            if (c.getCount() > 0) {
                c.moveToFirst();
                loggedIn = c.getInt(c.getColumnIndexOrThrow(BaseColumns._COUNT)) != 0;
            } else {
                loggedIn = false;
            }
            return loggedIn;
        } finally {
            if (null != c) {
                c.close();
            }
        }
    }

    @Override
    public Context getApplicationContext() {
        return CoreUtils.checkNotNull(super.getApplicationContext());
    }

    /**
     * Build an {@link Intent} that launches the activity for a push message.
     * 
     * @param context Context to use.
     * @param payload Intent used to start this service.
     * @return The Intent to launch.
     */
    private static Intent buildActivityIntent(final Context context,
            final Intent payload) {

        final Intent launchIntent = new Intent();
        final String activityClassName;
        // Destination precedence is uuid, then permissions_request_id, then invite, then the
        // default. Each activity class name comes from a string resource in this app's package.
        if (hasUuid(payload)) {
            activityClassName = context.getString(PushResourceIds.levelup_activity_push_receipt);
        } else if (hasPermissionsRequest(payload)) {
            activityClassName = context.getString(PushResourceIds.levelup_activity_push_permissions_request);
        } else if (isInvite(payload)) {
            activityClassName = context.getString(PushResourceIds.levelup_activity_push_refer_a_friend);
        } else {
            activityClassName = context.getString(PushResourceIds.levelup_activity_push_default);
        }

        launchIntent.setComponent(new ComponentName(context, activityClassName));
        // NEW_TASK is required because the activity is started from a service or application
        // context, not an Activity.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        launchIntent.putExtra("com.meldelia.levelup.push.intent.extra.BOOLEAN_IS_NOTIFICATION_LAUNCH",
                /* is push intent */true);

        // All push extras are forwarded so the target activity can read uuid and the other fields.
        final Bundle bundle = payload.getExtras();
        if (null != bundle) {
            launchIntent.putExtras(bundle);
        }
        return launchIntent;
    }

    /**
     * Check if an Intent has a 'uuid' extra.
     * 
     * @param intent the intent to check.
     * @return true if the 'uuid' extra is present, false otherwise.
     */
    private static boolean hasUuid(final Intent intent) {
        final Bundle extras = intent.getExtras();
        return extras != null && extras.containsKey("uuid");
    }

    /**
     * Check if an Intent is an invite notification
     * 
     * @param intent the Intent to check.
     * @return true if it is an invite, false otherwise.
     */
    private static boolean isInvite(final Intent intent) {
        final Bundle extras = intent.getExtras();
        // An invite counts only when the "invite" extra is the string "true", ignoring case. A
        // missing key, a non-string value or any other text gives false.
        return extras != null && extras.containsKey("invite") ?
                Boolean.valueOf(intent.getExtras().getString("invite")) : false;
    }

    /**
     * Check if an Intent has a 'permissions_request_id' extra.
     * 
     * @param intent the intent to check.
     * @return true if the 'permissions_request_id' extra is present, false otherwise.
     */
    private static boolean hasPermissionsRequest(final Intent intent) {
        final Bundle extras = intent.getExtras();
        return extras != null && extras.containsKey("permissions_request_id");
    }
}
