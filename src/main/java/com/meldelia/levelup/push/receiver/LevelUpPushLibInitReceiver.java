/*
 * Turns each init broadcast into a message for InitHandler, which runs on one background thread
 * shared by all broadcasts. The message's what is 0 when the intent carries the GCM registration
 * ID extra and 1 when it does not. On Honeycomb and above, the broadcast is kept alive with
 * goAsync. InitHandler finishes the resulting PendingResult when its work ends.
 */
package com.meldelia.levelup.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import com.meldelia.levelup.core.util.ApiLevel;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.util.Preconditions;
import com.meldelia.levelup.core.util.intent.IntentChecks;

/**
 * Broadcast receiver used to initialize the Push library.
 * 
 * This receiver handles both updating and removal of the saved GCM Registration id.
 */
public final class LevelUpPushLibInitReceiver extends BroadcastReceiver {

    /**
     * The handler used to process the work this receiver asks us to do.
     */
    private static Handler handler;

    /**
     * Starts the HandlerThread and InitHandler only on the first call and reuses them afterwards.
     * Because of this, messages from later broadcasts are handled one at a time in the order they
     * were sent.
     */
    private static Handler getHandler(final Context context) {
        if (handler == null) {
            final String name = LevelUpPushLibInitReceiver.class.getName();
            Preconditions.checkNotNull(name, "name");
            final HandlerThread handlerThread = new HandlerThread(name,
                    android.os.Process.THREAD_PRIORITY_BACKGROUND);
            handlerThread.start();

            // Only the application context is kept, since this handler outlives the receiver and
            // the context passed to onReceive.
            handler = new InitHandler(CoreUtils.checkNotNull(handlerThread.getLooper()),
                    CoreUtils.checkNotNull(context.getApplicationContext()));
        }

        return handler;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        IntentChecks.check(intent);

        // An extra that is present but holds null still gives what 0 with a null ID. InitHandler
        // then falls back to the ID stored by GCMRegistrar.
        @SuppressWarnings("synthetic-access")
        final String registrationId = intent
                .hasExtra("com.meldelia.levelup.push.intent.extra.STRING_GCM_REGISTRATION_ID") ? intent
                .getStringExtra("com.meldelia.levelup.push.intent.extra.STRING_GCM_REGISTRATION_ID") : null;

        final int messageWhat;
        if (intent.hasExtra("com.meldelia.levelup.push.intent.extra.STRING_GCM_REGISTRATION_ID")) {
            // What 0 makes InitHandler sync the ID with the server directly. What 1 first lets it
            // register with or unregister from GCM when the access token and the stored ID
            // disagree.
            messageWhat = 0;
        } else {
            messageWhat = 1;
        }

        if (ApiLevel.isAtLeastHoneycomb()) {
            final Handler messagingHandler = getHandler(context);

            // InitHandler calls finish on this PendingResult in its finally block. Without that
            // call, the asynchronous broadcast would never be completed.
            final PendingResult asyncResult = goAsync();
            messagingHandler.sendMessage(messagingHandler.obtainMessage(messageWhat,
                    /* arg1 */0, /* arg2 */0, new InitMessage(registrationId, asyncResult)));
        } else {
            // Below Honeycomb there is no goAsync, so a null pending result is sent and
            // InitHandler does not finish anything.
            final Handler messagingHandler = getHandler(context);
            messagingHandler.sendMessage(messagingHandler.obtainMessage(messageWhat,
                    /* arg1 */0, /* arg2 */0, new InitMessage(registrationId, /* pendingResult */
                            null)));
        }
    }
}
