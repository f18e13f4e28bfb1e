package com.meldelia.levelup.ui.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.ui.R;

/**
 * Tells the user that the server requires a newer version of the app. The button opens the app's
 * store page and finishes the activity.
 */
public class UpdateRequiredDialogFragment extends DialogFragment {

    /**
     * @param activity the activity that shows the dialog.
     * @return the created {@link UpdateRequiredDialogFragment}.
     */
    public static UpdateRequiredDialogFragment newInstance(final FragmentActivity activity) {
        return new UpdateRequiredDialogFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app cannot go on without the update, so the dialog only closes through its button.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // There is only a positive button, so the dialog cannot be closed while staying in the
        // app.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.levelup_error_dialog_title_upgrade)
                .setMessage(R.string.levelup_error_dialog_msg_upgrade)
                .setPositiveButton(android.R.string.ok, new UpdateListener(this))
                .create();
    }

    /**
     * Opens the store page of this app, if a store is installed, and finishes the activity.
     */
    /* package */void openStorePage() {
        final Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + getActivity().getPackageName()));
        // NEW_TASK opens the store in a task separate from this activity's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Without this check, startActivity would throw ActivityNotFoundException on devices with
        // nothing that handles market URIs.
        if (null != intent.resolveActivity(getActivity().getPackageManager())) {
            startActivity(intent);
        }

        // The activity finishes even with no store, since the app cannot go on without the update.
        getActivity().finish();
    }
}
