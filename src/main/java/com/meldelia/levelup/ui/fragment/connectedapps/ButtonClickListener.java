/*
 * Turns a click on one of the fragment's two standard dialog buttons into a submission of the
 * matching permissions-request state for the fragment's current request.
 */
package com.meldelia.levelup.ui.fragment.connectedapps;

import android.view.View;

import com.meldelia.levelup.core.model.PermissionsRequest$State;

/**
 * The click listener.
 */
final class ButtonClickListener implements View.OnClickListener {
    final PermissionsRequestFragment fragment;

    ButtonClickListener(PermissionsRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // Button1 submits ACCEPTED and button2 submits REJECTED, both for whatever the fragment's
        // request field holds at click time.
        switch (view.getId()) {
            case android.R.id.button1:
                PermissionsRequestFragment$PermissionsRequestSubmitCallback.submitState(fragment,
                        fragment.request, PermissionsRequest$State.ACCEPTED);
                break;

            case android.R.id.button2:
                PermissionsRequestFragment$PermissionsRequestSubmitCallback.submitState(fragment,
                        fragment.request, PermissionsRequest$State.REJECTED);
                break;

            // Any other view id fails hard, so this listener may only be attached to those two
            // buttons.
            default:
                throw new AssertionError("Unhandled click");
        }
    }
}
