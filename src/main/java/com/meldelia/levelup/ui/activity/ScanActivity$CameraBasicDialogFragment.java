/*
 * Error dialog shown when the camera is unavailable, with a title, a fixed message and one OK
 * button. Dismissing the dialog finishes the host activity.
 */
package com.meldelia.levelup.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.meldelia.levelup.ui.StringResourceIds;

/**
 * Displays camera error messages and then finish()es the activity.
 */
public final class ScanActivity$CameraBasicDialogFragment extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(StringResourceIds.app_name);
        builder.setMessage(StringResourceIds.levelup_error_dialog_msg_camera_framework_bug);
        // The null listener makes OK simply dismiss the dialog, and that dismissal reaches
        // onDismiss below.
        builder.setPositiveButton(StringResourceIds.levelup_generic_ok, null);

        return builder.create();
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);

        // This runs on every dismissal, whether through OK, the back button or cancellation, so
        // the scan activity always closes after the error.
        getActivity().finish();
    }
}
