package com.meldelia.levelup.ui.fragment.connectedapps;

/**
 * Implement to handle accepted/rejected events from {@link PermissionsRequestFragment}.
 */
public interface OnPermissionsRequestListener extends PermissionsRequestFragmentListener {
}
