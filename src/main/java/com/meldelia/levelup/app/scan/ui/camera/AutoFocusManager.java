package com.meldelia.levelup.app.scan.ui.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Keeps a {@link Camera} auto-focused. We start up and clean up an {@link AutoFocusManager}, and
 * it takes care of re-focusing the camera periodically until it is stopped.
 */
final class AutoFocusManager {

    /**
     * The decoder whose camera we auto-focus.
     */
    final PreviewDecoder decoder;

    /**
     * Handler for scheduling auto-focus attempts.
     */
    final Handler handler = new Handler();

    /**
     * Listens for the result of an auto-focus async call.
     */
    private final Camera.AutoFocusCallback autoFocusCallback;

    /**
     * Task that will refocus the camera over time.
     */
    final Runnable retryRunnable = new AutoFocusRunnable(this);
    /**
     * Whether we are actually auto-focusing.
     */
    boolean autoFocusEnabled;

    /**
     * Constructor.
     * 
     * @param decoder The decoder to we talk to.
     */
    AutoFocusManager(final PreviewDecoder decoder) {
        this.decoder = decoder;
        autoFocusCallback = new AutoFocusListener(this);
    }

    /**
     * Tries to start an auto-focus cycle on the camera.
     * 
     * @return {@code false} if the auto-focus request failed.
     */
    boolean startAutoFocus() {
        boolean focused = true;
        // When autofocus is disabled nothing is requested and the call still counts as success, so
        // no retry gets scheduled.
        if (autoFocusEnabled) {
            // We're good to go for autofocus.
            try {
                // Request the very focus!
                decoder.camera.autoFocus(autoFocusCallback);
            } catch (final RuntimeException re) {
                // We couldn't autofocus. Tell our caller to queue up another attempt.
                focused = false;
            }
        }

        return focused;
    }
}
