/*
 * Parses a response body into a PermissionsRequest, then on the main thread opens the permissions
 * request screen only when that request is pending. The class is parceled through the shared
 * creator and has no fields of its own, so both constructors only defer to the base class.
 */
package com.meldelia.levelup.ui.callback2;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meldelia.levelup.core.model.PermissionsRequest;
import com.meldelia.levelup.core.model.PermissionsRequest$State;
import com.meldelia.levelup.core.model.factory.json.PermissionsRequestJsonFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.activity.PermissionsRequestActivity;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Opens the permissions request screen when the user has a pending permissions request; silent
 * on errors.
 */
public class PermissionsRequestLaunchCallback
        extends AbstractSilentRefreshCallback<PermissionsRequest> {

    /** Creator required by {@link Parcelable}. */
    public static final Parcelable.Creator<PermissionsRequestLaunchCallback> CREATOR =
            creatorFor(PermissionsRequestLaunchCallback.class);

    /**
     * Constructs the callback.
     */
    public PermissionsRequestLaunchCallback() {
        super();
    }

    /**
     * @param source the parcel.
     */
    public PermissionsRequestLaunchCallback(final Parcel source) {
        super(source);
    }

    @Override
    public PermissionsRequest parseSuccessResponse(final Context context,
            final LevelUpResponse response) {
        PermissionsRequest result = null;
        // A blank or whitespace-only body gives a null result instead of a parse, and
        // onResultReceived then starts nothing.
        if (!TextUtils.isEmpty(response.body.trim())) {
            result = new PermissionsRequestJsonFactory().from(response.body);
        }
        return result;
    }

    @Override
    public void onResultReceived(final FragmentActivity activity,
            final PermissionsRequest result) {
        // A null result and every state other than PENDING leave the user where they are.
        if (null != result && PermissionsRequest$State.PENDING == result.getState()) {
            final Intent intent = IntentFactory.createIntentForResource(activity,
                    StringResourceIds.levelup_activity_permissions_request);
            // The request must be put into the intent before startActivity, because the intent is
            // sent as it stands at that call.
            PermissionsRequestActivity.putPermissionsRequest(intent, result);
            activity.startActivity(intent);
        }
    }
}
