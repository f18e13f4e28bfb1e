/*
 * Shows progress for submit requests as a modal ProgressDialogFragment with the default progress
 * text, keyed by the fragment's class name. hideProgress dismisses that dialog again.
 */
package com.meldelia.levelup.ui.callback2;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.dialog.ProgressDialogFragment;

/**
 * An {@link AbstractErrorHandlingCallback} for sending {@link Parcelable} objects.
 * 
 * @param <T> the parcelable type to send.
 */
public abstract class AbstractSubmitRequestCallback<T extends Parcelable>
        extends AbstractErrorHandlingCallback<T> {

    public AbstractSubmitRequestCallback() {
        super();
    }

    public AbstractSubmitRequestCallback(final Parcel source) {
        super(source);
    }

    @Override
    public final void showProgress(final FragmentActivity activity) {
        final FragmentManager fm = activity.getSupportFragmentManager();
        final Fragment dialog =
                fm.findFragmentByTag(ProgressDialogFragment.class
                        .getName());
        // Checking for an existing dialog under the same tag keeps repeated showProgress calls
        // from stacking several dialogs.
        if (null == dialog) {
            ProgressDialogFragment
                    .newInstance(Integer
                            .valueOf(StringResourceIds.levelup_progress_dialog_default_text))
                    .show(fm, ProgressDialogFragment.class.getName());
        }
    }

    @Override
    public final void hideProgress(final FragmentActivity activity) {
        // Dismissal goes through the fragment manager, so this works even if the activity was
        // re-created since showProgress ran.
        ProgressDialogFragment.dismissIfShown(activity.getSupportFragmentManager());
    }
}
