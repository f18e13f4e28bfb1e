/*
 * Turns a gift card deep link into the gift card order screen for one merchant. Both query
 * parameters must be present and usable, or the handler throws DeepLinkException and
 * DeepLinkRouter reports the link as not handled.
 */
package com.meldelia.levelup.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.meldelia.levelup.core.util.NullUtils;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.activity.GiftCardOrderActivity;
import com.meldelia.levelup.ui.util.ActivityNavigator;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Starts the gift card ordering flow for the pay with levelup button.
 */
final class GiftCardDeepLinkHandler implements DeepLinkHandler {

    /** Owning fragment. */
    final DeepLinkFragment fragment;

    /** Construct with the owning fragment. */
    GiftCardDeepLinkHandler(final DeepLinkFragment owner) {
        fragment = owner;
    }

    @Override
    public void handle(final Uri uri, final Intent data) throws DeepLinkException {
        final int merchantId;

        try {
            // A missing merchant_id arrives here as null, and Integer.valueOf(null) throws
            // NumberFormatException, so missing and non-numeric values are both reported as
            // malformed; for example "12" yields 12, while "abc" throws.
            merchantId = Integer.valueOf(uri.getQueryParameter("merchant_id"));
        } catch (final NumberFormatException e) {
            final DeepLinkException ex = new DeepLinkException(NullUtils.format("%s parameter malformed",
                    new Object[] { "merchant_id" }));
            // The parse failure is kept as the cause, so the underlying message remains in the
            // stack trace.
            ex.initCause(e);
            throw ex;
        }

        final String merchantName = uri.getQueryParameter("merchant_name");

        // Any present name, even an empty one, is accepted; only a missing parameter is rejected.
        if (null == merchantName) {
            throw new DeepLinkException(NullUtils.format("missing %s parameter",
                    new Object[] { "merchant_name" }));
        }

        final Activity activity = fragment.getActivity();
        final Intent intent = IntentFactory.createIntentForResource(activity,
                R.string.levelup_activity_gift_card_order);
        // No description is passed, so the order screen gets only the merchant ID and name.
        GiftCardOrderActivity.putMerchantExtras(intent, merchantId, merchantName, null);
        ActivityNavigator.startActivityWithBackStack(fragment.getActivity(), intent);
    }
}
