package com.meldelia.levelup.app.scan.ui.camera;

/**
 * {@link Runnable} that calls {@link AutoFocusManager#startAutoFocus} when executed. If the attempt
 * fails, it schedules another one.
 */
final class AutoFocusRunnable implements Runnable {

    /**
     * The {@link AutoFocusManager} we talk to.
     */
    final AutoFocusManager manager;

    /*
     * Constructor
     * 
     * @param manager The AutoFocusManager we talk to.
     */
    AutoFocusRunnable(final AutoFocusManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Only a failed request is retried here; a successful one is rescheduled by
        // AutoFocusListener.
        if (!manager.startAutoFocus()) {
            // We can't autofocus the camera. Try again in a couple of seconds.
            manager.handler.postDelayed(manager.retryRunnable,
                    AutoFocusListener.AUTO_FOCUS_RETRY_INTERVAL_MS);
        }
    }
}
