package com.meldelia.levelup.push.receiver;

import android.content.BroadcastReceiver;

/**
 * Initialization event message for the push extension.
 */
final class InitMessage {

    /**
     * The {@link BroadcastReceiver.PendingResult} we received.
     */
    final BroadcastReceiver.PendingResult pendingResult;

    /**
     * The GCM Registration ID we received from the intent.
     */
    final String registrationId;

    /**
     * Create an instance with the given registration ID.
     * 
     * @param newRegistrationId the registration id the event was fired for.
     * @param newPendingResult pending result for use later in the system.
     */
    InitMessage(final String newRegistrationId,
            final BroadcastReceiver.PendingResult newPendingResult) {

        // registrationId is null when the broadcast lacked the extra. pendingResult is null below
        // Honeycomb. Both are read later on the handler thread.
        registrationId = newRegistrationId;
        pendingResult = newPendingResult;
    }
}
