package com.meldelia.levelup.ui.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.StringResourceIds;

/**
 * Use this fragment instead of {@link BasicDialogFragment} when you need to allow the user to
 * retry the action whose errors was explained in this dialog.
 */
public abstract class AbstractRetryingBasicDialogFragment extends DialogFragment {
    /**
     * Title and message are arguments. The click flags below are saved state, hence memberKey.
     */
    private static final String titleTextKey =
            FragmentArgKeys.argKey(AbstractRetryingBasicDialogFragment.class, "titleText");
    private static final String messageTextKey =
            FragmentArgKeys.argKey(AbstractRetryingBasicDialogFragment.class, "messageText");
    private static final String abortClickedKey =
            FragmentArgKeys.memberKey(AbstractRetryingBasicDialogFragment.class, "mAbortClicked");
    private static final String retryClickedKey =
            FragmentArgKeys.memberKey(AbstractRetryingBasicDialogFragment.class, "mRetryClicked");
    private static final String whichKey =
            FragmentArgKeys.memberKey(AbstractRetryingBasicDialogFragment.class, "mWhich");

    /* package */boolean abortClicked;

    /* package */boolean retryClicked;
    /* package */int which = -1;

    /**
     * @param bundle the {@link Bundle} to put arguments in.
     * @param title the title to be displayed in this dialog.
     * @param message the message to be displayed in this dialog.
     */
    public final void putTitleAndMessage(final Bundle bundle,
            final String title, final String message) {
        super.setArguments(bundle);
        bundle.putString(titleTextKey, title);
        bundle.putString(messageTextKey, message);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        final Bundle args = getArguments();
        // Both texts are required at attach, so onCreateDialog reads them without null checks.
        if (null == args || (null == args.getString(titleTextKey))
                || (null == args.getString(messageTextKey))) {
            throw new IllegalArgumentException(
                    "Fragment arguments must contain title and message text");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores click state, so a click made before recreation still fires on the next
        // dismissal.
        if (null != savedInstanceState) {
            /*
             * Don't immediately set the listener. Wait for dismissal to prevent firing early.
             */
            abortClicked = savedInstanceState.getBoolean(abortClickedKey, false);
            retryClicked = savedInstanceState.getBoolean(retryClickedKey, false);
            which = savedInstanceState.getInt(whichKey, -1);
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final String titleText = getArguments().getString(titleTextKey);
        final String messageText = getArguments().getString(messageTextKey);

        return new AlertDialog.Builder(getActivity())
                .setTitle(titleText)
                .setMessage(messageText)
                .setPositiveButton(StringResourceIds.levelup_generic_retry, new RetryListener(this))
                .setNegativeButton(StringResourceIds.levelup_generic_abort, new AbortRetryListener(this))
                .create();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Listeners fire here rather than on the click. If both flags are set, abort wins.
        if (this.abortClicked) {
            getAbortListener().onClick(dialog, which);
        } else if (this.retryClicked) {
            getRetryListener().onClick(dialog, which);
        }

        // Clears the flags so a later dismissal does not fire again.
        this.abortClicked = false;
        this.retryClicked = false;
        this.which = -1;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps a pending click across recreation until onDismiss handles it.
        outState.putBoolean(abortClickedKey, abortClicked);
        outState.putBoolean(retryClickedKey, retryClicked);
        outState.putInt(whichKey, which);
    }

    /**
     * @return a listener to call when the abort button is clicked
     */
    protected abstract DialogInterface.OnClickListener getAbortListener();

    /**
     * @return a listener to call when the retry button is clicked
     */
    protected abstract DialogInterface.OnClickListener getRetryListener();
}
