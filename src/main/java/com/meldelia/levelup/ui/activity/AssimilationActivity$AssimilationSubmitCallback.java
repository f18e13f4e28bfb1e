/*
 * Reacts to a successful assimilation request by showing a confirmation dialog, its message built
 * from a format resource with the app name inserted. The callback is parcelable: CREATOR and the
 * Parcel constructor rebuild it, and the no-argument constructor creates a new one for the worker.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.callback2.AbstractSubmitRequestCallback;
import com.meldelia.levelup.ui.fragment.dialog.BasicDialogFragment;

/**
 * Confirms a successful assimilation with a dialog that closes the screen.
 */
public final class AssimilationActivity$AssimilationSubmitCallback extends
        AbstractSubmitRequestCallback<Parcelable> {

    /**
     * Creates the callback from a {@link Parcel}.
     */
    public static final Parcelable.Creator<AssimilationActivity$AssimilationSubmitCallback>
            CREATOR = creatorFor(AssimilationActivity$AssimilationSubmitCallback.class);

    /**
     * Default constructor.
     */
    public AssimilationActivity$AssimilationSubmitCallback() {
        super();
    }

    /**
     * Used by {@link #CREATOR}.
     *
     * @param source the source {@link Parcel}.
     */
    public AssimilationActivity$AssimilationSubmitCallback(final Parcel source) {
        // Restores whatever state the base class wrote to the parcel.
        super(source);
    }

    @Override
    public void onResultReceived(final FragmentActivity activity, final Parcelable result) {
        final FragmentManager fm = activity.getSupportFragmentManager();

        // Looking the dialog up by its tag first keeps a repeated result, such as one delivered
        // again after recreation, from stacking a second dialog.
        if (null == fm.findFragmentByTag(BasicDialogFragment.class.getName())) {
            final String message = activity.getString(
                    StringResourceIds.levelup_assimilation_success_message_format,
                    activity.getString(StringResourceIds.app_name));
            // The dialog is shown under the same class-name tag the lookup above checks for.
            BasicDialogFragment.newInstance(
                    activity.getString(StringResourceIds.levelup_title_assimilation), message,
                    true).show(fm, BasicDialogFragment.class.getName());
        }
    }
}
