package com.meldelia.levelup.app.scan.ui.camera;

import android.hardware.Camera;

/**
 * Listener for autofocus cycle. When the {@link Camera} is done focusing, this schedules another
 * attempt in two seconds.
 */
final class AutoFocusListener implements Camera.AutoFocusCallback {

    /**
     * Delay in milliseconds before the next auto-focus attempt.
     */
    static final long AUTO_FOCUS_RETRY_INTERVAL_MS = 2000;

    /**
     * The {@link AutoFocusManager} we talk to.
     */
    final AutoFocusManager manager;

    /**
     * Constructor.
     * 
     * @param manager The {@link AutoFocusManager} we talk to.
     */
    AutoFocusListener(final AutoFocusManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAutoFocus(final boolean success, final Camera camera) {
        // Schedule the next focus attempt.
        manager.handler
                .postDelayed(manager.retryRunnable, AutoFocusListener.AUTO_FOCUS_RETRY_INTERVAL_MS);
    }
}
