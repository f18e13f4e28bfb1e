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

/**
 * Stores the access token from a successful login, replacing any stored token, then notifies the
 * subclass.
 */
public abstract class AbstractLoginSubmitCallback extends AbstractSubmitRequestCallback {
    /**
     * This creator is needed by the debug check in AbstractParcelableLevelUpWorkerCallback.
     */
    public static final Parcelable.Creator<AbstractLoginSubmitCallback> CREATOR = creatorFor(AbstractLoginSubmitCallback.class);

    public AbstractLoginSubmitCallback() {
    }

    public AbstractLoginSubmitCallback(Parcel parcel) {
        super(parcel);
    }

    private static AccessToken storeAccessToken(Context context, LevelUpResponse levelUpResponse) throws JSONException {
        AccessToken from = new AccessTokenJsonFactory().from(new JSONObject(levelUpResponse.body));
        ArrayList<ContentProviderOperation> arrayList = new ArrayList<ContentProviderOperation>();
        // Delete runs before insert in one batch, so only the new token row remains.
        arrayList.add(ContentProviderOperation.newDelete(OauthsColumns.getContentUri(context)).build());
        arrayList.add(ContentProviderOperation.newInsert(OauthsColumns.getContentUri(context)).withValues(OauthsColumns.toContentValues(from)).build());
        ContentProviderUtil.applyBatch(context, OauthsColumns.getContentUri(context).getAuthority(), arrayList);
        // The user ID is saved only when present; otherwise any earlier saved value is left as it
        // was.
        if (from.getUserId() != null) {
            PreferenceUtil.putLong(context, "com.meldelia.levelup.core.storage.preference.long_user_id", from.getUserId().longValue());
        }
        return from;
    }

    @Override
    public final Parcelable parseSuccessResponse(Context context, LevelUpResponse levelUpResponse) throws JSONException {
        return storeAccessToken(context, levelUpResponse);
    }

    public abstract void onLoginSucceeded(FragmentActivity activity);

    @Override
    public final void onResultReceived(FragmentActivity activity, Parcelable parcelable) {
        AccessToken accessToken = (AccessToken) parcelable;
        (new Object[1])[0] = accessToken;
        // A null token throws here instead of reporting login success.
        CoreUtils.checkNotNull(accessToken);
        onLoginSucceeded(activity);
    }
}
