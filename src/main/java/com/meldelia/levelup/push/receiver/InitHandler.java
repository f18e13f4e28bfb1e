package com.meldelia.levelup.push.receiver;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gcm.GCMRegistrar;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.service.SilentNetworkRequestService;
import com.meldelia.levelup.core.util.ApiLevel;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.push.net.DeviceRegistrationRequest;
import com.meldelia.levelup.push.service.GcmPushIntentService;

import java.util.Arrays;

/**
 * Handler for initialization messages for the GCM push messages.
 */
final class InitHandler extends Handler {

    /**
     * The application Context.
     */
    private final Context context;

    /**
     * Create an instance for use by {@link LevelUpPushLibInitReceiver}.
     * 
     * @param looper Looper.
     * @param applicationContext Context.
     */
    public InitHandler(final Looper looper, final Context applicationContext) {
        super(looper);
        context = CoreUtils.checkNotNull(applicationContext.getApplicationContext());
    }

    @Override
    public void handleMessage(final Message msg) {
        // Every message must carry an InitMessage. Its pending result is finished in the finally
        // block on every path, including the early return and any thrown exception.
        final InitMessage result = CoreUtils.checkNotNull((InitMessage) msg.obj);

        try {
            if (!isGcmSupported(context)) {
                return;
            }

            final String gcmRegistrationId;
            // An ID from the intent takes precedence. Otherwise it comes from GCMRegistrar. The
            // TextUtils checks below treat null and empty alike.
            if (null != result.registrationId) {
                gcmRegistrationId = result.registrationId;
            } else {
                gcmRegistrationId = GCMRegistrar.getRegistrationId(context);
            }

            final AccessTokenCacheRetriever tokenRetriever = new AccessTokenCacheRetriever();
            // Logged-in state is judged only by whether a cached access token exists.
            final boolean hasAccessToken = null != tokenRetriever.getAccessToken(context);

            switch (msg.what) {
                case 0: {
                    updateRegistration(gcmRegistrationId, hasAccessToken, tokenRetriever);
                    break;
                }
                case 1: {
                    // With a token but no GCM ID, a new registration starts with the configured
                    // sender IDs. With a GCM ID but no token, it is cleared. In the other two
                    // cases the current state is synced with the server.
                    final boolean tokenNeedsRegistration = hasAccessToken
                            && TextUtils.isEmpty(gcmRegistrationId);
                    final boolean tokenNeedsClearing = !hasAccessToken
                            && !TextUtils.isEmpty(gcmRegistrationId);

                    if (tokenNeedsRegistration) {
                        // This throws IllegalStateException if the sender ID resource is empty.
                        // The pending result is still finished below.
                        final String[] senderIds = GcmPushIntentService.getSenderIds(context);

                        GCMRegistrar.register(context, senderIds);
                    } else if (tokenNeedsClearing) {
                        GCMRegistrar.unregister(context);
                    }

                    if (!(tokenNeedsRegistration || tokenNeedsClearing)) {
                        updateRegistration(gcmRegistrationId, hasAccessToken, tokenRetriever);
                    }
                    break;
                }
                default: {
                    throw new AssertionError();
                }
            }
        } finally {
            // Only Honeycomb and later received a pending result from goAsync.
            if (ApiLevel.isAtLeastHoneycomb()) {
                finishPendingResult(result);
            }
        }
    }

    /**
     * Determine if the current device supports GCM.
     * 
     * @param context Context to use.
     * @return {@code true} if GCM is supported on this device.
     */
    private static boolean isGcmSupported(final Context context) {
        try {
            // GCM needs API level 8 and the Google Services Framework package. Without them, no
            // push work is done.
            GCMRegistrar.checkDevice(context);
        } catch (final UnsupportedOperationException e) {
            return false;
        }

        GCMRegistrar.checkManifest(context);

        return true;
    }

    /**
     * Synchronize the current GCM Registration ID with the server.
     */
    private void updateRegistration(final String gcmRegistrationId,
            final boolean hasAccessToken,
            final AccessTokenRetriever tokenRetriever) {
        // A null or empty ID leaves nothing to tell the server, so no request is sent.
        if (!TextUtils.isEmpty(gcmRegistrationId)) {
            final DeviceRegistrationRequest request = new DeviceRegistrationRequest(context,
                    tokenRetriever);
            // With a token, the ID is registered with a POST. Without one, a DELETE is sent with
            // no token retriever.
            if (hasAccessToken) {
                SilentNetworkRequestService.startRequest(context,
                        request.buildRegistrationRequest(gcmRegistrationId));
            } else {
                // if we have no access token, delete the GCM id registration id.
                SilentNetworkRequestService.startRequest(context, new LevelUpRequest(
                        request.context, HttpMethod.DELETE,
                        "v15", CoreUtils.format(
                                "%s/%s", "gcm_devices", gcmRegistrationId), null, null));
            }
        }
    }

    /**
     * Finish the pending result, if necessary.
     * 
     * @param result the fetched result to finish.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void finishPendingResult(final InitMessage result) {
        // This is null when onReceive ran below Honeycomb.
        if (null != result.pendingResult) {
            result.pendingResult.finish();
        }
    }
}
