package com.meldelia.levelup.ui.fragment.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.R;

/**
 * Displays a non-cancelable, indeterminate progress dialog with a bound message. Shown under the
 * tag {@code ProgressDialogFragment.class.getName()}.
 */
public class ProgressDialogFragment extends DialogFragment {
    /**
     * Argument key scoped to this class.
     */
    private static final String messageResIdKey =
            FragmentArgKeys.argKey(ProgressDialogFragment.class, "messageResId");

    /**
     * @param messageResId the string resource of the message to display.
     * @return the created {@link ProgressDialogFragment}.
     */
    public static ProgressDialogFragment newInstance(final Integer messageResId) {
        final ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
        final Bundle fragmentArgs = new Bundle();
        // putInt unboxes messageResId, so a null argument throws NullPointerException here.
        fragmentArgs.putInt(messageResIdKey, messageResId);
        dialogFragment.setArguments(fragmentArgs);

        return dialogFragment;
    }

    /**
     * Shows a progress dialog with the default message, unless one is shown already.
     *
     * @param fragmentManager the fragment manager to show the dialog in.
     */
    public static void show(final FragmentManager fragmentManager) {
        // The lookup by tag keeps repeated calls from stacking a second dialog over one that is
        // already added.
        if (null == fragmentManager.findFragmentByTag(ProgressDialogFragment.class.getName())) {
            newInstance(R.string.levelup_progress_dialog_default_text).show(fragmentManager,
                    ProgressDialogFragment.class.getName());
        }
    }

    /**
     * Dismisses the progress dialog, if one is shown.
     *
     * @param fragmentManager the fragment manager the dialog was shown in.
     */
    public static void dismissIfShown(final FragmentManager fragmentManager) {
        final DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(
                ProgressDialogFragment.class.getName());

        if (null != dialogFragment) {
            // Allowing state loss lets this run after onSaveInstanceState without throwing. The
            // removal may then be lost if the activity is restored.
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do not close it. Only dismissIfShown or another dismiss
        // call does.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        // The default applies only when the key is missing. newInstance always sets the key.
        dialog.setMessage(getString(getArguments().getInt(messageResIdKey,
                R.string.levelup_progress_dialog_default_text)));

        return dialog;
    }
}
