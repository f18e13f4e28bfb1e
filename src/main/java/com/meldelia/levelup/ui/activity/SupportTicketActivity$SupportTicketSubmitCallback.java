package com.meldelia.levelup.ui.activity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.callback2.AbstractSubmitRequestCallback;

/**
 * Called on submit of the support ticket.
 */
public final class SupportTicketActivity$SupportTicketSubmitCallback extends AbstractSubmitRequestCallback<Parcelable> {

    /**
     * Parcelable needs a public CREATOR so this callback can be rebuilt from a Parcel with its
     * worker.
     */
    public static final Parcelable.Creator<SupportTicketActivity$SupportTicketSubmitCallback> CREATOR =
            creatorFor(SupportTicketActivity$SupportTicketSubmitCallback.class);

    /**
     * Default constructor.
     */
    public SupportTicketActivity$SupportTicketSubmitCallback() {
    }

    /**
     * Creates a new instance from a {@link Parcel}.
     * 
     * @param source the Parcel containing the instance state.
     */
    public SupportTicketActivity$SupportTicketSubmitCallback(final Parcel source) {
        super(source);
    }

    /**
     * The response body is not used; success alone triggers the toast.
     */
    @Override
    public final void onResultReceived(final FragmentActivity activity, final Parcelable parsedResponse) {
        // A long toast is used because the activity finishes right after and the message must
        // outlive it.
        Toast.makeText(activity, activity.getString(StringResourceIds.levelup_support_success_toast),
                Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
