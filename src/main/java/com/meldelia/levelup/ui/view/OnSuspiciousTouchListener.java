package com.meldelia.levelup.ui.view;

/**
 * Another name of {@link SuspiciousTouchListener}.
 */
public interface OnSuspiciousTouchListener extends SuspiciousTouchListener {
}
