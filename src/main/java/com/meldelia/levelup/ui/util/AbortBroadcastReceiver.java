package com.meldelia.levelup.ui.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A {@link BroadcastReceiver} that sets an OK result and aborts the broadcast.
 */
public final class AbortBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // The result code is set before aborting so it reaches the sender of the ordered
        // broadcast.
        super.setResultCode(Activity.RESULT_OK);
        super.abortBroadcast();
    }
}
