/*
 * Adds a progress dialog to the error-handling callback: the start hook shows it with the default
 * text and the finish hook dismisses it. Success and error handling stay with the parent class,
 * and subclasses still supply the response processing and the result handler.
 */
package com.meldelia.levelup.ui.callback;

import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.dialog.ProgressDialogFragment;

/**
 * An {@link AbstractErrorHandlingCallback} that shows a progress dialog while the request runs.
 */
public abstract class AbstractSubmitRequestCallback extends AbstractErrorHandlingCallback {

    /**
     * Constructs the callback.
     */
    public AbstractSubmitRequestCallback() {
        super();
    }

    /**
     * @param source the parcel.
     */
    public AbstractSubmitRequestCallback(final Parcel source) {
        super(source);
    }

    @Override
    public void onRequestStarted(final FragmentActivity activity) {
        final FragmentManager fm = activity.getSupportFragmentManager();
        // Checking the tag first keeps a second dialog from stacking up if the start hook runs
        // again while one is still shown.
        if (null == fm.findFragmentByTag(ProgressDialogFragment.class.getName())) {
            ProgressDialogFragment.newInstance(
                    Integer.valueOf(StringResourceIds.levelup_progress_dialog_default_text))
                    .show(fm, ProgressDialogFragment.class.getName());
        }
    }

    @Override
    public void onRequestFinished(final FragmentActivity activity) {
        ProgressDialogFragment.dismissIfShown(activity.getSupportFragmentManager());
    }
}
