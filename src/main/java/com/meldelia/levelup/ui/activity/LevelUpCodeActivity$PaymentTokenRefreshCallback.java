/*
 * Payment token refresh callback that can be parceled and that carries one flag, mNoRetry, which
 * turns off the error dialog. It shows no progress. A not-found response that has errors opens the
 * not-payment-eligible screen with the first error, and every other error goes to the base
 * handling. writeToParcel writes the flag after the base state, and the Parcel constructor reads
 * it back in that same order. The not-found path casts the activity, so the host must be a
 * LevelUpCodeActivity.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.ResponseStatus;
import com.meldelia.levelup.ui.callback2.AbstractPaymentTokenRefreshCallback;

public final class LevelUpCodeActivity$PaymentTokenRefreshCallback extends AbstractPaymentTokenRefreshCallback {

    public static final Parcelable.Creator<LevelUpCodeActivity$PaymentTokenRefreshCallback> CREATOR = AbstractPaymentTokenRefreshCallback
            .creatorFor(LevelUpCodeActivity$PaymentTokenRefreshCallback.class);
    private final boolean mNoRetry;

    public LevelUpCodeActivity$PaymentTokenRefreshCallback(AbstractRequest request, String tag,
            Boolean noRetry) {
        super(request, tag);
        // A null Boolean counts as false, so the dialog still shows.
        if (null == noRetry) {
            mNoRetry = false;
        } else {
            mNoRetry = noRetry;
        }
    }

    public LevelUpCodeActivity$PaymentTokenRefreshCallback(Parcel in) {
        super(in);
        // A byte of 1 reads as true, and any other byte reads as false, which matches the 1 or 0
        // written in writeToParcel.
        mNoRetry = (1 == in.readByte());
    }

    @Override
    public final void showProgress(FragmentActivity activity) {
        // Intentionally shows no progress.
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeByte(mNoRetry ? (byte) 1 : (byte) 0);
    }

    @Override
    public final boolean shouldShowErrorDialog(FragmentActivity activity, LevelUpResponse levelUpResponse,
            boolean errorHandled) {
        // The dialog shows only when retry is allowed. errorHandled is not consulted.
        return !mNoRetry;
    }

    @Override
    public final void handleErrorResponse(FragmentActivity activity, LevelUpResponse levelUpResponse,
            boolean isCacheContainsData) {
        // hasErrors is checked before errors.get(0) reads the first entry.
        if (ResponseStatus.ERROR_NOT_FOUND == levelUpResponse.status
            && levelUpResponse.hasErrors()) {
            LevelUpCodeActivity.startNotPaymentEligibleActivity((LevelUpCodeActivity) activity,
                    levelUpResponse.errors.get(0));
        } else {
            super.handleErrorResponse(activity, levelUpResponse, isCacheContainsData);
        }
    }

}
