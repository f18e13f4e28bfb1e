package com.meldelia.levelup.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.activity.GiftCardOrderActivity;
import com.meldelia.levelup.ui.util.IntentFactory;

/** Sends the user to the gift card order flow. */
final class GiftCardOrderClickListener implements View.OnClickListener {

    /** Owning fragment. */
    final LocationFullDetailsFragment fragment;

    /** Merchant ID to use. */
    final long merchantId;

    /** Merchant name. */
    final String name;

    /** Merchant description. */
    final String description;

    /**
     * Constructor.
     * @param owner owning fragment.
     * @param mId merchant id to use.
     * @param mName merchant name to use.
     * @param color merchant description to use.
     */
    GiftCardOrderClickListener(final LocationFullDetailsFragment owner,
            final long mId, final String mName, final String color) {
        // All values are fixed at construction, so later changes in the fragment do not affect the
        // order that is started.
        fragment = owner;
        merchantId = mId;
        name = mName;
        description = color;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = IntentFactory
                .createIntentForResource(fragment.getActivity(),
                        R.string.levelup_activity_gift_card_order);
        // Unlike the deep link path, the merchant description is passed through here, along with
        // the ID and name.
        GiftCardOrderActivity.putMerchantExtras(intent, merchantId,
                name, description);
        fragment.startActivity(intent);
    }
}
