/*
 * Parses a downgraded access token from a successful retrying refresh and passes it to the
 * subclass through onAccessTokenDowngraded when parsing produced a token.
 */
package com.meldelia.levelup.ui.callback2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.AccessToken;
import com.meldelia.levelup.core.model.factory.json.AccessTokenJsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractDowngradeAccessTokenCallback extends AbstractRetryingRefreshCallback {
    public AbstractDowngradeAccessTokenCallback(AbstractRequest request, String tag) {
        super(request, tag);
    }

    public AbstractDowngradeAccessTokenCallback(Parcel parcel) {
        super(parcel);
    }

    public abstract void onAccessTokenDowngraded(FragmentActivity activity, AccessToken accessToken);

    @Override
    public final Parcelable parseSuccessResponse(Context context, LevelUpResponse levelUpResponse) throws JSONException {
        JSONObject json = new JSONObject(levelUpResponse.body);
        // user_id is overwritten with 0 before the factory reads it, whatever the server sent. If
        // the body lacks an access_token object, getJSONObject throws JSONException, which the
        // base parser reports as ERROR_PARSING.
        json.getJSONObject("access_token").put("user_id", 0);
        return new AccessTokenJsonFactory().from(json);
    }

    @Override
    public final void onResultReceived(FragmentActivity activity, Parcelable parcelable) {
        AccessToken accessToken = (AccessToken) parcelable;
        // A null token is dropped without calling the subclass.
        if (accessToken != null) {
            onAccessTokenDowngraded(activity, accessToken);
        }
    }
}
