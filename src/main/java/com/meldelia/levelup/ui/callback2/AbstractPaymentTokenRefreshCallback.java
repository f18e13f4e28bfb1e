/*
 * Refreshes the stored payment token. On success the body is parsed into a PaymentToken, which
 * replaces the stored rows in one content provider batch. When the failure is a not-found reply,
 * onParseError deletes the stored rows instead.
 */
package com.meldelia.levelup.ui.callback2;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.meldelia.levelup.core.model.PaymentToken;
import com.meldelia.levelup.core.model.factory.json.PaymentTokenJsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.LevelUpStatus;
import com.meldelia.levelup.core.storage.provider.ContentProviderUtil;
import com.meldelia.levelup.core.storage.provider.PaymentTokensColumns;
import com.meldelia.levelup.core.util.CoreUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractPaymentTokenRefreshCallback extends AbstractRetryingRefreshCallback {
    public AbstractPaymentTokenRefreshCallback(AbstractRequest request, String tag) {
        super(request, tag);
    }

    public AbstractPaymentTokenRefreshCallback(Parcel parcel) {
        super(parcel);
    }

    private static PaymentToken storePaymentToken(Context context, LevelUpResponse levelUpResponse) throws JSONException {
        PaymentToken paymentToken = new PaymentTokenJsonFactory().from(new JSONObject(levelUpResponse.body));
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        Uri uri = PaymentTokensColumns.getContentUri(context);
        // The unfiltered delete runs first so that the insert replaces, rather than adds to, the
        // rows at this URI.
        operations.add(ContentProviderOperation.newDelete(uri).build());
        operations.add(ContentProviderOperation.newInsert(uri).withValues(PaymentTokensColumns.toContentValues(paymentToken)).build());
        ContentProviderUtil.applyBatch(context, CoreUtils.checkNotNull(uri.getAuthority()), operations);
        return paymentToken;
    }

    @Override
    public final Parcelable parseSuccessResponse(Context context, LevelUpResponse levelUpResponse) throws JSONException {
        return storePaymentToken(context, levelUpResponse);
    }

    @Override
    protected final void onParseError(Context context, LevelUpResponse levelUpResponse) {
        super.onParseError(context, levelUpResponse);
        if (LevelUpStatus.ERROR_NOT_FOUND == levelUpResponse.status) {
            context.getContentResolver().delete(PaymentTokensColumns.getContentUri(context), null, null);
        }
    }
}
