package com.meldelia.levelup.ui.fragment.giftcard;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meldelia.levelup.core.model.GiftCardValueOrder;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.ui.callback2.AbstractRetryingRefreshCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback of the gift card value order request: reads the placed order from the response and
 * hands it to the {@link AbstractGiftCardOrderConfirmationFragment}, found by its class name tag.
 */
public final class AbstractGiftCardOrderConfirmationFragment$GiftCardOrderRequestCallback
        extends AbstractRetryingRefreshCallback<GiftCardValueOrder> {

    /**
     * Parcelable creator.
     */
    public static final Parcelable.Creator<
            AbstractGiftCardOrderConfirmationFragment$GiftCardOrderRequestCallback> CREATOR =
            creatorFor(
                    AbstractGiftCardOrderConfirmationFragment$GiftCardOrderRequestCallback.class);

    /**
     * @param request the order request.
     * @param tag the tag to use for the resulting fragment, if there is one.
     */
    public AbstractGiftCardOrderConfirmationFragment$GiftCardOrderRequestCallback(
            final AbstractRequest request, final String tag) {
        // tag names the fragment that takes the result, if there is one.
        super(request, tag);
    }

    /**
     * @param source a source parcel.
     */
    public AbstractGiftCardOrderConfirmationFragment$GiftCardOrderRequestCallback(
            final Parcel source) {
        super(source);
    }

    /**
     * Reads {@code {"gift_card_value_order": {"value_amount", "message", "recipient_email",
     * "recipient_name"}}}, or null from an empty body.
     */
    @Override
    public GiftCardValueOrder parseSuccessResponse(final Context context,
            final LevelUpResponse response) throws JSONException {
        // An empty body yields null. onResultReceived then falls back to the order the fragment
        // sent.
        if (TextUtils.isEmpty(response.body)) {
            return null;
        }

        // getJSONObject, getLong and getString throw JSONException when their key is missing. Only
        // message and recipient_name may be absent or null.
        final JSONObject order =
                new JSONObject(response.body).getJSONObject("gift_card_value_order");

        return new GiftCardValueOrder(new MonetaryValue(order.getLong("value_amount")),
                optString(order, "message"), order.getString("recipient_email"),
                optString(order, "recipient_name"));
    }

    @Override
    public void onResultReceived(final FragmentActivity activity,
            final GiftCardValueOrder result) {
        // The fragment is looked up by tag on each result rather than held, so it finds the
        // current instance after the activity is recreated.
        final AbstractGiftCardOrderConfirmationFragment fragment =
                (AbstractGiftCardOrderConfirmationFragment) activity.getSupportFragmentManager()
                        .findFragmentByTag(AbstractGiftCardOrderConfirmationFragment.class
                                .getName());

        // Without an order in the response, the order as sent was placed.
        if (null != fragment) {
            // If no fragment is added under the tag, the result is dropped.
            fragment.onOrderConfirmed(null != result ? result : fragment.giftCardValueOrder);
        }
    }

    /**
     * @param json the object.
     * @param key the key.
     * @return the string under the key, or null if it is absent or null.
     * @throws JSONException if the value is not a string.
     */
    private static String optString(final JSONObject json, final String key)
            throws JSONException {
        // isNull is true both for a missing key and for JSON null, so both give null.
        // JSONObject.optString would give an empty string for a missing key.
        return json.isNull(key) ? null : json.getString(key);
    }
}
