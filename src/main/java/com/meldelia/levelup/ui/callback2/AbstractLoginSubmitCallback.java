/*
 * Completes a login submission by storing the returned access token. parseSuccessResponse parses
 * the body, replaces the stored OAuth rows with the new token in one content provider batch and
 * records the user id in preferences. onResultReceived checks the parsed token and then calls
 * onLoginSucceeded.
 */
package com.meldelia.levelup.ui.callback2;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.AccessToken;
import com.meldelia.levelup.core.model.factory.json.AccessTokenJsonFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.PreferenceUtil;
import com.meldelia.levelup.core.storage.provider.ContentProviderUtil;
import com.meldelia.levelup.core.storage.provider.OauthsColumns;
import com.meldelia.levelup.core.util.CoreUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractLoginSubmitCallback extends AbstractSubmitRequestCallback {
    /**
     * Built by creatorFor, which wraps this class in a CallbackCreator.
     */
    public static final Parcelable.Creator<AbstractLoginSubmitCallback> CREATOR = creatorFor(AbstractLoginSubmitCallback.class);

    public AbstractLoginSubmitCallback() {
    }

    public AbstractLoginSubmitCallback(Parcel parcel) {
        super(parcel);
    }

    private static AccessToken storeAccessToken(Context context, LevelUpResponse levelUpResponse) throws JSONException {
        AccessToken accessToken = new AccessTokenJsonFactory().from(new JSONObject(levelUpResponse.body));
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        // The delete carries no selection, so it targets every row at the oauths URI before the
        // insert, replacing any earlier token with this one.
        operations.add(ContentProviderOperation.newDelete(OauthsColumns.getContentUri(context)).build());
        operations.add(ContentProviderOperation.newInsert(OauthsColumns.getContentUri(context)).withValues(OauthsColumns.toContentValues(accessToken)).build());
        ContentProviderUtil.applyBatch(context, OauthsColumns.getContentUri(context).getAuthority(), operations);
        // When the token has no user id, the preference keeps its previous value.
        if (accessToken.getUserId() != null) {
            PreferenceUtil.putLong(context, "com.meldelia.levelup.core.storage.preference.long_user_id", accessToken.getUserId().longValue());
        }
        return accessToken;
    }

    @Override
    public final Parcelable parseSuccessResponse(Context context, LevelUpResponse levelUpResponse) throws JSONException {
        return storeAccessToken(context, levelUpResponse);
    }

    /**
     * Called with only the activity; by then the token is in the content provider and any user id
     * is in preferences.
     */
    public abstract void onLoginSucceeded(FragmentActivity activity);

    @Override
    public final void onResultReceived(FragmentActivity activity, Parcelable parcelable) {
        AccessToken accessToken = (AccessToken) parcelable;
        CoreUtils.checkNotNull(accessToken);
        onLoginSucceeded(activity);
    }
}
