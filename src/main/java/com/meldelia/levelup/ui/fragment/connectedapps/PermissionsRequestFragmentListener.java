package com.meldelia.levelup.ui.fragment.connectedapps;

/**
 * The {@link PermissionsRequestListener} that a host of {@link PermissionsRequestFragment} gives
 * it.
 */
public interface PermissionsRequestFragmentListener extends PermissionsRequestListener {
}
