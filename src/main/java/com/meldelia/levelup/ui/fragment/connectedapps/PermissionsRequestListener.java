package com.meldelia.levelup.ui.fragment.connectedapps;

import com.meldelia.levelup.core.model.PermissionsRequest;

/**
 * Implement to handle accepted/rejected events from {@link
 * PermissionsRequestFragment}.
 */
public interface PermissionsRequestListener {
    /**
     * Called when the request was rejected.
     */
    void onRejected();
    /**
     * Called when the request was accepted.
     * @param updatedRequest the updated request.
     */
    void onAccepted(PermissionsRequest updatedRequest);
}
