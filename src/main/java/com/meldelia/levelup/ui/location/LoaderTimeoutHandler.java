package com.meldelia.levelup.ui.location;

import android.os.Handler;
import android.os.Message;

/**
 * {@link Handler} that stops the location updates of its {@link LocationLoader} when the
 * {@link #MESSAGE_STOP_UPDATES} message arrives.
 */
/* package */final class LoaderTimeoutHandler extends Handler {

    /**
     * @see LoaderTimeoutHandler#handleMessage(Message)
     */
    /* package */static final int MESSAGE_STOP_UPDATES = 100;

    /**
     * The loader that owns this task.
     */
    /* package */LocationLoader mLoader;

    /* package */LoaderTimeoutHandler() {
    }

    @Override
    public final void handleMessage(final Message msg) {
        // mLoader is null after stopUpdates, so the message only acts while updates are requested.
        // Other message codes are ignored.
        if (mLoader != null && MESSAGE_STOP_UPDATES == msg.what) {
            mLoader.stopUpdates();
        }
    }
}
