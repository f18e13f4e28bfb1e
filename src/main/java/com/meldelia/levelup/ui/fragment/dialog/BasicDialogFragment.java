/*
 * A dialog with a title, a message and one OK button that only dismisses. newInstance creates the
 * fragment and stores the title, the message and the finishOnDismiss flag in its arguments.
 * onAttach checks that the title and message are present, and onCreateDialog reads them to build
 * the AlertDialog. onDismiss finishes the hosting activity when the flag is set.
 */
package com.meldelia.levelup.ui.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.StringResourceIds;

/**
 * Displays a Dialog with a bound title and message. A single "Ok" button is displayed.
 */
public class BasicDialogFragment extends DialogFragment {
    private static final String titleTextKey =
            FragmentArgKeys.argKey(BasicDialogFragment.class, "titleText");
    private static final String messageTextKey =
            FragmentArgKeys.argKey(BasicDialogFragment.class, "messageText");
    private static final String finishOnDismissKey =
            FragmentArgKeys.argKey(BasicDialogFragment.class, "finishOnDismiss");

    /**
     * @param titleText the title to be displayed in this dialog.
     * @param messageText the message to be displayed in this dialog.
     * @param finishOnDismiss whether the activity should be finished when this dialog is
     *        dismissed.
     * @return the created {@link BasicDialogFragment}
     * @see Activity#finish()
     */
    public static BasicDialogFragment newInstance(final CharSequence titleText,
            final CharSequence messageText, final boolean finishOnDismiss) {
        final BasicDialogFragment dialogFragment = new BasicDialogFragment();
        final Bundle fragmentArgs = new Bundle();
        // The bundle is attached first and filled after, all through the same object reference.
        dialogFragment.setArguments(fragmentArgs);

        fragmentArgs.putCharSequence(titleTextKey, titleText);
        fragmentArgs.putCharSequence(messageTextKey, messageText);
        // Stored as a boolean so onDismiss can read it later. getBoolean gives false if the key is
        // missing.
        fragmentArgs.putBoolean(finishOnDismissKey, finishOnDismiss);

        return dialogFragment;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        final Bundle args = getArguments();
        // Throws IllegalArgumentException at attach time when arguments, title or message are
        // missing, before any dialog is built.
        if (null == args || (null == args.getCharSequence(titleTextKey))
                || (null == args.getCharSequence(messageTextKey))) {
            throw new IllegalArgumentException(
                    "Fragment arguments must contain title and message text");
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final CharSequence titleText = getArguments().getCharSequence(titleTextKey);
        final CharSequence messageText = getArguments().getCharSequence(messageTextKey);

        final AlertDialog alertDialog =
                new AlertDialog.Builder(getActivity())
                        .setTitle(titleText)
                        .setMessage(messageText)
                        .setPositiveButton(StringResourceIds.levelup_generic_ok, null)
                        .create();

        return CoreUtils.checked(alertDialog);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // getActivity is null once the fragment is detached, so finish is called only while an
        // activity is attached.
        if (getArguments().getBoolean(finishOnDismissKey) && getActivity() != null) {
            getActivity().finish();
        }
    }
}
