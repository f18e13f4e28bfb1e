package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.core.model.factory.json.UserJsonFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.ContentValuesUtils;
import com.meldelia.levelup.core.storage.provider.UsersColumns;
import com.meldelia.levelup.ui.callback2.AbstractSubmitRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the updated user that the service returns and closes the profile screen.
 */
public final class UserProfileActivity$UserUpdateCallback extends
        AbstractSubmitRequestCallback<User> {

    /**
     * Creates the callback from a {@link Parcel}.
     */
    public static final Parcelable.Creator<UserProfileActivity$UserUpdateCallback> CREATOR =
            creatorFor(UserProfileActivity$UserUpdateCallback.class);

    /**
     * Default constructor.
     */
    public UserProfileActivity$UserUpdateCallback() {
        super();
    }

    /**
     * Used by {@link #CREATOR}.
     *
     * @param source the source {@link Parcel}.
     */
    public UserProfileActivity$UserUpdateCallback(final Parcel source) {
        super(source);
    }

    @Override
    public User parseSuccessResponse(final Context context, final LevelUpResponse response)
            throws JSONException {
        // A body that is not a JSON object throws JSONException here, before anything is stored.
        final User user = new UserJsonFactory().from(new JSONObject(response.body));

        // Keyed on the "id" column, so the stored user is updated in place.
        ContentValuesUtils.insertOrUpdate(context, UsersColumns.getContentUri(context),
                UsersColumns.toContentValues(user), "id");

        return user;
    }

    @Override
    public void onResultReceived(final FragmentActivity activity, final User user) {
        // Closes the screen only. The user row is written in parseSuccessResponse, not here.
        activity.finish();
    }
}
