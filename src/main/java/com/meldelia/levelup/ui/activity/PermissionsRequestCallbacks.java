/*
 * Ends the user permissions request activity with a result. Acceptance returns RESULT_OK with a
 * copy of the launching intent plus the request's token under the access token extra key;
 * rejection returns RESULT_CANCELED with no data. Both paths finish the activity.
 */
package com.meldelia.levelup.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.meldelia.levelup.core.model.PermissionsRequest;
import com.meldelia.levelup.ui.fragment.connectedapps.PermissionsRequestListener;

/**
 * Callbacks for user permissions request events.
 */
/* package */final class PermissionsRequestCallbacks implements
        PermissionsRequestListener {

    /**
     * The activity.
     */
    /* package */final UserPermissionsRequestActivity mActivity;

    /**
     * Create a new PermissionsRequestCallbacks.
     *
     * @param activity the activity.
     */
    /* package */PermissionsRequestCallbacks(final UserPermissionsRequestActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void onAccepted(final PermissionsRequest request) {
        // Copying the launching intent carries its extras into the result alongside the token.
        final Intent resultData = new Intent(mActivity.getIntent());
        resultData.putExtra("com.meldelia.levelup.core.EXTRA_STRING_ACCESS_TOKEN",
                request.getToken());

        // setResult must come before finish for the caller to receive it.
        mActivity.setResult(Activity.RESULT_OK, resultData);
        mActivity.finish();
    }

    @Override
    public final void onRejected() {
        mActivity.setResult(Activity.RESULT_CANCELED);
        mActivity.finish();
    }
}
