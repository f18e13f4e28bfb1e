package com.meldelia.levelup.ui.view;

/**
 * Notified by {@link SecureButton} when a touch arrives while another window obscures it.
 */
public interface SuspiciousTouchListener {
    /**
     * Called when a suspicious touch went down.
     */
    void onSuspiciousTouch();
}
