package com.meldelia.levelup.core.ui.view;

/**
 * An {@link OnCodeLoadListener} that follows the visibility of the code.
 */
public interface VisibilityChangeListener extends OnCodeLoadListener {
}
