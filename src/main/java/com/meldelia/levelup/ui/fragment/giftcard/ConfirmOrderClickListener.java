/*
 * When clicked, builds a POST request carrying the confirmation fragment's gift card value order,
 * serialized to JSON, and hands it to the worker fragment. A callback goes with it, keyed by that
 * callback's class name.
 */
package com.meldelia.levelup.ui.fragment.giftcard;

import android.view.View;

import com.meldelia.levelup.core.model.GiftCardValueOrder;
import com.meldelia.levelup.core.model.factory.json.GiftCardOrderJsonFactory;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.request.factory.AbstractRequestFactory;
import com.meldelia.levelup.core.net.request.factory.GiftCardRequestFactory;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * Kicks off the gift card value order request.
 */
final class ConfirmOrderClickListener implements View.OnClickListener {

    /**
     * The order is read from this fragment at click time, so the request carries whatever order
     * the fragment holds when the button is pressed.
     */
    final AbstractGiftCardOrderConfirmationFragment fragment;

    ConfirmOrderClickListener(final AbstractGiftCardOrderConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // Only the factory's context and access token retriever are used, and both are passed
        // straight into the request.
        final AbstractRequestFactory requestHelper =
                new GiftCardRequestFactory(fragment.getActivity(), new AccessTokenCacheRetriever());

        final GiftCardValueOrder giftCardValueOrder = fragment.giftCardValueOrder;

        final LevelUpRequest request = new LevelUpRequest(requestHelper.context,
                HttpMethod.POST,
                "v15",
                "users/gift_card_value_orders",
                null,
                new GiftCardOrderJsonFactory().toRequestSerializer(giftCardValueOrder),
                requestHelper.accessTokenRetriever);

        // Every callback created here gets the same key, the class's full name, which the
        // callback's constructor documents as what lets it be resumed after being resolved.
        final String key =
                AbstractGiftCardOrderConfirmationFragment$GiftCardOrderRequestCallback.class.getName();
        final AbstractGiftCardOrderConfirmationFragment$GiftCardOrderRequestCallback callback =
                new AbstractGiftCardOrderConfirmationFragment$GiftCardOrderRequestCallback(
                        request,
                        key);

        LevelUpWorkerFragment.startRequest(fragment.getFragmentManager(), request, callback);
    }
}
