package com.meldelia.levelup.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meldelia.levelup.core.util.LevelUpBroadcastReceiver;

import java.util.concurrent.CountDownLatch;

/**
 * This asks the app, through an ordered broadcast, whether it is open, and reports the answer
 * through the shared latch.
 */
public final class AppOpenChecker implements Runnable {

    private final Context context;

    /**
     * The {@link BroadcastReceiver} to use. It will invoke latch.countDown(), triggering the
     * pausing thread, once it has determined if the app is open.
     */
    private final BroadcastReceiver receiver;

    final CountDownLatch latch;

    boolean appOpen;

    public AppOpenChecker(final Context context, final CountDownLatch latch) {
        this.receiver = new AppOpenReceiver(this);
        this.context = context;
        this.latch = latch;
        appOpen = false;
    }

    @Override
    public void run() {
        // The initial result code is 0, and the app's receivers may change it before
        // AppOpenReceiver reads the final code. Only holders of
        // <package>.permission.CHECK_IS_APP_OPEN receive the broadcast.
        context.sendOrderedBroadcast(new Intent(LevelUpBroadcastReceiver.PERMISSION_CHECK_INTENT),
                context.getPackageName() + ".permission.CHECK_IS_APP_OPEN",
                receiver, null, 0, null, null);
    }
}
