package com.meldelia.levelup.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * {@link BroadcastReceiver} for detecting if app is open or not.
 */
final class AppOpenReceiver extends BroadcastReceiver {

    final AppOpenChecker checker;

    /**
     * Used by the {@link AppOpenChecker}.
     * 
     * @param openAppCloser the checker to report the result to.
     */
    AppOpenReceiver(final AppOpenChecker openAppCloser) {
        this.checker = openAppCloser;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Only -1 marks the app open. If no receiver sets a code, the initial 0 from
        // AppOpenChecker stays and means closed.
        if (-1 == getResultCode()) {
            checker.appOpen = true;
        } else {
            checker.appOpen = false;
        }

        // This releases the service thread waiting in MessageService.isAppOpen.
        checker.latch.countDown();
    }
}
