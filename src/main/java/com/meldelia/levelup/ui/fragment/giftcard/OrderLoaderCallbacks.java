/*
 * Relays the payment eligibility loader's outcome to the gift card order fragment. When the user
 * is eligible, it records that on the fragment, stops the loading state, focuses the email field
 * and posts a ShowContentRunnable. When a token refresh is needed, it starts the refresh request
 * through the worker fragment. The callback it attaches asks the order fragment to resubmit if the
 * result is not found.
 */
package com.meldelia.levelup.ui.fragment.giftcard;

import android.net.Uri;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.storage.provider.PaymentTokensColumns;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.loader.payment.AbstractPaymentEligibilityCallbacks;
import com.meldelia.levelup.ui.util.ViewFinder;

final class OrderLoaderCallbacks extends AbstractPaymentEligibilityCallbacks {

    final AbstractGiftCardOrderFragment fragment;

    /**
     * @param fragment the hosting fragment
     */
    public OrderLoaderCallbacks(final AbstractGiftCardOrderFragment fragment) {
        // The loader id must match the one the fragment passes to restartLoader and destroyLoader,
        // so that both act on this loader. The fragment builds this object in onCreate, so its
        // activity is already attached.
        super(fragment.getActivity().getApplicationContext(), AbstractGiftCardOrderFragment.loaderId);
        this.fragment = fragment;
    }

    @Override
    protected final boolean isActive() {
        /*
         * Only proceed while the hosting activity isn't finishing.
         */
        return !fragment.getActivity().isFinishing();
    }

    @Override
    protected final void onPaymentEligible() {
        /*
         * User is eligible to place a gift card order. Show the form.
         */
        fragment.paymentEligible = true;
        fragment.setLoading(false);
        fragment.emailField.requestFocus();

        final Runnable showContentRunnable = new ShowContentRunnable(this);

        // Posting to the content view runs showContent on a later pass of the UI thread, and only
        // if the fragment is still resumed by then.
        ViewFinder.findView(fragment.getView(), R.id.levelup_fragment_content).post(showContentRunnable);
    }

    @Override
    protected final void onPaymentTokenRefreshNeeded(final Boolean isSuccess, final AbstractRequest request) {
        final Class<AbstractGiftCardOrderFragment$PaymentTokenRefreshCallback> tokenRefreshCallbackClass =
                AbstractGiftCardOrderFragment$PaymentTokenRefreshCallback.class;

        // The key is the callback class's full name, so every refresh started here uses one shared
        // key.
        final String callbackKey = tokenRefreshCallbackClass.getName();

        final AbstractGiftCardOrderFragment$PaymentTokenRefreshCallback callback =
                new AbstractGiftCardOrderFragment$PaymentTokenRefreshCallback(request, callbackKey);

        /*
         * Run the refresh request together with the payment tokens content URI.
         */
        final Uri contentUri =
                PaymentTokensColumns.getContentUri(fragment.getActivity().getApplicationContext());

        LevelUpWorkerFragment.startRequestWithContentUri(fragment.getFragmentManager(),
                request,
                callback,
                contentUri,
                null,
                null);
    }
}
