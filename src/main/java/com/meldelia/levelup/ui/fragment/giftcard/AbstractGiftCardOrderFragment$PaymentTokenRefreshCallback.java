package com.meldelia.levelup.ui.fragment.giftcard;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.LevelUpStatus;
import com.meldelia.levelup.ui.callback.AbstractPaymentTokenRefreshCallback;

/**
 * Payment token refresh callback that asks the order fragment to resubmit the order when the
 * response reports that it was not found.
 */
final class AbstractGiftCardOrderFragment$PaymentTokenRefreshCallback extends AbstractPaymentTokenRefreshCallback {

    public static final Parcelable.Creator<AbstractGiftCardOrderFragment$PaymentTokenRefreshCallback> CREATOR =
            createCreator(AbstractGiftCardOrderFragment$PaymentTokenRefreshCallback.class);

    /**
     * @param request the request that was executed.
     * @param key the key that will allow this callback to be resumed after being resolved.
     */
    public AbstractGiftCardOrderFragment$PaymentTokenRefreshCallback(final AbstractRequest request, final String key) {
        super(request, key);
    }

    /**
     * @param source the parcel to deserialize from.
     */
    public AbstractGiftCardOrderFragment$PaymentTokenRefreshCallback(final Parcel source) {
        super(source);
    }

    @Override
    protected final void onResult(final FragmentActivity activity,
            final LevelUpResponse result,
            final boolean isFromHistory) {
        // Only a not-found status triggers a resubmit; every other status goes to the base class
        // handling.
        if (LevelUpStatus.ERROR_NOT_FOUND == result.status) {
            /*
             * Look up the order fragment by its tag and let it resubmit the order.
             */
            final Class<AbstractGiftCardOrderFragment> fragmentClass = AbstractGiftCardOrderFragment.class;

            // The order fragment must have been added under its class name as the tag, or this
            // lookup returns null.
            final AbstractGiftCardOrderFragment orderFragment =
                    (AbstractGiftCardOrderFragment) activity.getSupportFragmentManager()
                            .findFragmentByTag(fragmentClass.getName());

            // If the fragment is no longer attached under that tag, the not-found result is
            // dropped without a resubmit.
            if (null != orderFragment) {
                orderFragment.onResubmitRequested();
            }
        } else {
            super.onResult(activity, result, isFromHistory);
        }
    }
}
