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
 * Dialog that prompts the user to go to Wifi settings.
 */
public abstract class AbstractWifiSettingsDialogFragment extends DialogFragment {
    /**
     * CharSequence arguments, unlike the String ones in the retrying dialog.
     */
    private static final String titleTextKey =
            FragmentArgKeys.argKey(AbstractWifiSettingsDialogFragment.class, "titleText");
    private static final String messageTextKey =
            FragmentArgKeys.argKey(AbstractWifiSettingsDialogFragment.class, "messageText");

    /**
     * {@link #onWifiSettingsCancelled()} will be called when the dialog is cancelled.
     * 
     * @param bundle the {@link Bundle} to put arguments in.
     * @param title the title to be displayed in the dialog.
     * @param message the message to be displayed in the dialog.
     */
    public final void putTitleAndMessage(final Bundle bundle,
            final CharSequence title, final CharSequence message) {
        super.setArguments(bundle);
        bundle.putCharSequence(titleTextKey, title);
        bundle.putCharSequence(messageTextKey, message);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        final Bundle args = getArguments();
        // Both texts are required at attach, so onCreateDialog can read them unguarded.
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

        return new AlertDialog.Builder(getActivity())
                .setTitle(titleText)
                .setMessage(messageText)
                .setPositiveButton(StringResourceIds.levelup_generic_wifi_settings,
                        new WifiSettingsListener(this))
                .setNegativeButton(StringResourceIds.levelup_generic_cancel,
                        new WifiSettingsCancelListener(this))
                .create();
    }

    /**
     * Back or a touch outside cancels. Button clicks dismiss without cancelling, so the Cancel
     * button goes through its own listener instead of here.
     */
    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
        onWifiSettingsCancelled();
    }

    /**
     * Called when the user cancels the dialog.
     */
    protected abstract void onWifiSettingsCancelled();
}
