/*
 * Ends PermissionsRequestActivity with the user's decision: acceptance yields RESULT_OK and
 * rejection yields RESULT_CANCELED. Either way, the activity then finishes.
 */
package com.meldelia.levelup.ui.activity;

import android.app.Activity;

import com.meldelia.levelup.core.model.PermissionsRequest;
import com.meldelia.levelup.ui.fragment.connectedapps.OnPermissionsRequestListener;

/* package */class PermissionsRequestListener implements
        OnPermissionsRequestListener {
    /**
     * The activity.
     */
    final PermissionsRequestActivity activity;

    /**
     * Constructs a new PermissionsRequestListener.
     * 
     * @param activity the activity.
     */
    PermissionsRequestListener(final PermissionsRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccepted(final PermissionsRequest newPermissionsRequest) {
        // The accepted request object is not passed back, so the caller learns only the result
        // code.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onRejected() {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
