package com.meldelia.levelup.ui.util;

import android.content.Context;
import android.content.IntentFilter;

import com.meldelia.levelup.core.util.BroadcastActions;

/**
 * Configuration object that links a context, IntentFilter, and a BroadcastReceiver.
 */
public final class ReceiverConfig {

    /**
     * The {@link Context} to register and unregister with.
     */
    public final Context context;

    /**
     * The {@link IntentFilter} to listen for.
     */
    public final IntentFilter filter;

    /**
     * The receiver to register.
     */
    public AbortBroadcastReceiver receiver = new AbortBroadcastReceiver();

    /**
     * @param receiverConfigContext used for (un)registation.
     */
    public ReceiverConfig(final Context receiverConfigContext) {
        context = receiverConfigContext;
        // The filter matches only BroadcastActions.ACTION. receiver is public and not final, so it
        // can be swapped before registering.
        filter = new IntentFilter(BroadcastActions.ACTION);
    }
}
