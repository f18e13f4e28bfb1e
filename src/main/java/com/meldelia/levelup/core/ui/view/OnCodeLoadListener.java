package com.meldelia.levelup.core.ui.view;

/**
 * Notified by a {@link LevelUpCodeView} when its code is shown or hidden.
 */
public interface OnCodeLoadListener {
    /**
     * @param isVisible true when the code is shown, false while it loads or is cleared.
     */
    void onVisibilityChanged(boolean isVisible);
}
