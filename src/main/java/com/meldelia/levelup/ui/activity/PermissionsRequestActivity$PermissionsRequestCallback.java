package com.meldelia.levelup.ui.activity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.PermissionsRequest;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.ui.callback2.AbstractPermissionsRequestCallback;

/**
 * Perform work based on results of fetching a permissions request.
 */
public class PermissionsRequestActivity$PermissionsRequestCallback extends AbstractPermissionsRequestCallback {

    /** Creator for working with parcels. */
    public static final Parcelable.Creator<PermissionsRequestActivity$PermissionsRequestCallback> CREATOR =
            creatorFor(PermissionsRequestActivity$PermissionsRequestCallback.class);

    /**
     * Instantiate a new callback.
     *
     * @param request The request used to retrieve the permissions request.
     * @param callbackKey The callback key.
     */
    protected PermissionsRequestActivity$PermissionsRequestCallback(final AbstractRequest request,
                                         final String callbackKey) {
        // Being protected, only this package or a subclass can create it.
        // PermissionsRequestActivity builds it with a key taken from this class.
        super(request, callbackKey);
    }

    /**
     * Instantiate a new callback from a parcel.
     *
     * @param in The parcel to initialize the callback from.
     */
    public PermissionsRequestActivity$PermissionsRequestCallback(final Parcel in) {
        super(in);
    }

    @Override
    public final void onPermissionsRequest(final FragmentActivity activity,
                                              final PermissionsRequest permissionsRequest) {
        // The cast requires delivery to a PermissionsRequestActivity; any other activity throws
        // ClassCastException.
        final PermissionsRequestActivity act = (PermissionsRequestActivity) activity;

        act.showPermissionsRequest(permissionsRequest);
    }

}
