package com.meldelia.levelup.ui.activity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.LevelUpStatus;
import com.meldelia.levelup.ui.callback2.AbstractPaymentTokenRefreshCallback;
import com.meldelia.levelup.ui.fragment.NotPaymentEligibleFragment;

/**
 * Handle payment token refresh failures.
 */
public final class NotPaymentEligibleActivity$PaymentTokenRefreshCallback extends
        AbstractPaymentTokenRefreshCallback {

    /** A creator to create instances from a {@link Parcel}. */
    public static final Parcelable.Creator<NotPaymentEligibleActivity$PaymentTokenRefreshCallback> CREATOR =
            creatorFor(NotPaymentEligibleActivity$PaymentTokenRefreshCallback.class);

    /**
     * Instantiate callback for payment token refresh.
     * 
     * @param request The request.
     * @param callbackKey The callback key.
     */
    public NotPaymentEligibleActivity$PaymentTokenRefreshCallback(final AbstractRequest request,
            final String callbackKey) {
        super(request, callbackKey);
    }

    /**
     * Build the callback from a parcel.
     * 
     * @param in The parcel to read from.
     */
    public NotPaymentEligibleActivity$PaymentTokenRefreshCallback(final Parcel in) {
        super(in);
    }

    /**
     * Only a not-found status that carries at least one error is shown on this screen. Every other
     * failure falls back to the base handling.
     */
    @Override
    public final void handleErrorResponse(final FragmentActivity activity,
            final LevelUpResponse response, final boolean cacheAvailable) {

        /*
         * Show the first error in the NotPaymentEligibleFragment when the
         * payment token was not found.
         */
        if (LevelUpStatus.ERROR_NOT_FOUND == response.status && response.hasErrors()) {
            final NotPaymentEligibleFragment notPaymentEligibleFragment = (NotPaymentEligibleFragment) activity
                    .getSupportFragmentManager().findFragmentByTag(
                            NotPaymentEligibleFragment.class.getName());
            // Only the first error is shown. The fragment must be present under its class-name
            // tag, or this call throws.
            notPaymentEligibleFragment.setError(response.errors.get(0));
        } else {
            super.handleErrorResponse(activity, response, cacheAvailable);
        }
    }
}
