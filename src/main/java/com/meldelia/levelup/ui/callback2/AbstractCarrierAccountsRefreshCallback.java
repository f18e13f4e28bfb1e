/*
 * Refreshes a carrier account through a retrying refresh callback. createRequest builds the POST
 * used for the refresh. On success the base parser calls parseSuccessResponse, which turns the
 * response body into a CarrierAccount, and onResultReceived passes that value to the subclass
 * through onCarrierAccountRefreshed.
 */
package com.meldelia.levelup.ui.callback2;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.meldelia.levelup.core.model.CarrierAccount;
import com.meldelia.levelup.core.model.factory.json.CarrierAccountJsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.request.factory.AbstractRequestFactory;
import com.meldelia.levelup.core.net.request.factory.CarrierAccountRequestFactory;
import com.meldelia.levelup.ui.fragment.LevelUpResponseException;

public abstract class AbstractCarrierAccountsRefreshCallback extends AbstractRetryingRefreshCallback {
    public AbstractCarrierAccountsRefreshCallback(AbstractRequest request, String tag) {
        super(request, tag);
    }

    public AbstractCarrierAccountsRefreshCallback(Parcel parcel) {
        super(parcel);
    }

    public static AbstractRequest createRequest(Activity activity) {
        // The factory is used only for its context and access token retriever; the request itself
        // is built by hand below.
        AbstractRequestFactory factory = new CarrierAccountRequestFactory(activity, new AccessTokenCacheRetriever());
        return new LevelUpRequest(factory.context, HttpMethod.POST, "v15", "carrier_accounts", null, null, factory.accessTokenRetriever);
    }

    private static CarrierAccount parseCarrierAccount(LevelUpResponse levelUpResponse) throws LevelUpResponseException {
        try {
            String body = levelUpResponse.body;
            // An empty or null body yields a null account rather than an error, so
            // onCarrierAccountRefreshed can receive null.
            CarrierAccount carrierAccount = null;
            if (!TextUtils.isEmpty(body)) {
                carrierAccount = new CarrierAccountJsonFactory().from(body);
            }
            return carrierAccount;
        } catch (JsonParseException e) {
            throw new LevelUpResponseException(levelUpResponse, e);
        }
    }

    @Override
    public final Parcelable parseSuccessResponse(Context context, LevelUpResponse levelUpResponse) throws LevelUpResponseException {
        return parseCarrierAccount(levelUpResponse);
    }

    public abstract void onCarrierAccountRefreshed(FragmentActivity activity, CarrierAccount carrierAccount);

    @Override
    public final void onResultReceived(FragmentActivity activity, Parcelable parcelable) {
        onCarrierAccountRefreshed(activity, (CarrierAccount) parcelable);
    }
}
