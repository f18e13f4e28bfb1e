package com.meldelia.levelup.core.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.RequestSender;

/**
 * Sends requests in the background and ignores their responses: no UI and no retries.
 */
public final class SilentNetworkRequestService extends IntentService {

    /** Intent extra holding the {@link AbstractRequest}. */
    private static final String EXTRA_REQUEST =
            SilentNetworkRequestService.class.getName() + ".request";

    /**
     * Constructs the service.
     */
    public SilentNetworkRequestService() {
        // The name only labels the worker thread; IntentService handles the queued intents one at
        // a time on that thread.
        super(SilentNetworkRequestService.class.getSimpleName());
    }

    /**
     * Starts the service to send a request.
     *
     * @param context a context.
     * @param request the request to send.
     */
    public static void startRequest(final Context context, final AbstractRequest request) {
        final Intent intent = new Intent(context, SilentNetworkRequestService.class);
        // The request travels as an intent extra and is read back with getParcelableExtra, so
        // AbstractRequest must stay Parcelable.
        intent.putExtra(EXTRA_REQUEST, request);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // A null intent or a missing extra is ignored rather than thrown.
        final AbstractRequest request = null == intent ? null
                : (AbstractRequest) intent.getParcelableExtra(EXTRA_REQUEST);
        if (null != request) {
            // The result of send is discarded, and nothing is retried or reported.
            RequestSender.getInstance(this).send(request);
        }
    }
}
