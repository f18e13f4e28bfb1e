package com.meldelia.levelup.ui.callback2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.core.model.factory.json.UserJsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.ContentValuesUtils;
import com.meldelia.levelup.core.storage.provider.UsersColumns;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the User of a refresh and stores it in the provider, keyed on "id".
 */
public class UserRefreshCallback extends AbstractRetryingRefreshCallback<User> {

    /** Creator required by {@link Parcelable}. */
    public static final Parcelable.Creator<UserRefreshCallback> CREATOR =
            creatorFor(UserRefreshCallback.class);

    /**
     * @param request the request, kept to retry it.
     * @param tag the tag of the worker fragment.
     */
    public UserRefreshCallback(final AbstractRequest request, final String tag) {
        // The request is handed to the superclass, which keeps it so the refresh can be retried
        // under this worker tag.
        super(request, tag);
    }

    /**
     * @param source the parcel.
     */
    public UserRefreshCallback(final Parcel source) {
        super(source);
    }

    @Override
    public User parseSuccessResponse(final Context context, final LevelUpResponse response)
            throws JSONException {
        // A body that is not a JSON object throws JSONException here, before anything is written,
        // so a bad response leaves the provider untouched.
        final User result = new UserJsonFactory().from(new JSONObject(response.body));
        // Rows are matched on "id", so refreshing the same user updates the stored row.
        ContentValuesUtils.insertOrUpdate(context, UsersColumns.getContentUri(context),
                UsersColumns.toContentValues(result), "id");
        return result;
    }
}
