/*
 * Handles the response to a credit card creation request by saving the new card locally.
 * parseSuccessResponse parses the JSON body into a CreditCard and writes it through one content
 * provider batch. onResultReceived then notifies the subclass only when a non-null result came
 * back.
 */
package com.meldelia.levelup.ui.callback2;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.CreditCard;
import com.meldelia.levelup.core.model.factory.json.CreditCardJsonFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.ContentProviderUtil;
import com.meldelia.levelup.core.storage.provider.CreditCardsColumns;
import com.meldelia.levelup.ui.fragment.LevelUpResponseException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractCreditCardCreateCallback extends AbstractSubmitRequestCallback {
    public AbstractCreditCardCreateCallback() {
    }

    public AbstractCreditCardCreateCallback(Parcel parcel) {
        super(parcel);
    }

    private static CreditCard storeCreditCard(Context context, LevelUpResponse levelUpResponse) throws LevelUpResponseException, JSONException {
        try {
            CreditCard creditCard = new CreditCardJsonFactory().from(new JSONObject(levelUpResponse.body));
            Uri uri = CreditCardsColumns.getContentUri(context);
            ArrayList<ContentProviderOperation> operations = new ArrayList<>(2);
            // The update has no selection, so it applies getUpdateValues(false) to the rows at
            // this URI before the insert; running it after the insert would also overwrite the new
            // card's row.
            operations.add(ContentProviderOperation.newUpdate(uri).withValues(CreditCardsColumns.getUpdateValues(false)).build());
            operations.add(ContentProviderOperation.newInsert(uri).withValues(CreditCardsColumns.toContentValues(creditCard)).build());
            // Both operations are sent together under the URI's authority, update first.
            ContentProviderUtil.applyBatch(context, uri.getAuthority(), operations);
            return creditCard;
        } catch (IllegalArgumentException e) {
            throw new LevelUpResponseException(levelUpResponse, e);
        }
    }

    @Override
    public final Parcelable parseSuccessResponse(Context context, LevelUpResponse levelUpResponse) throws LevelUpResponseException, JSONException {
        return storeCreditCard(context, levelUpResponse);
    }

    public abstract void onCreditCardCreated(FragmentActivity activity);

    @Override
    public final void onResultReceived(FragmentActivity activity, Parcelable parcelable) {
        if (parcelable != null) {
            onCreditCardCreated(activity);
        }
    }
}
