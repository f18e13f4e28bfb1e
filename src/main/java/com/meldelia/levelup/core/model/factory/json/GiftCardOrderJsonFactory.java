package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.GiftCardValueOrder;
import com.meldelia.levelup.core.net.JSONObjectRequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes {@link GiftCardValueOrder}s as request bodies,
 * {@code {"gift_card_value_order": {...}}}.
 */
public final class GiftCardOrderJsonFactory {

    /**
     * @param order the order to send.
     * @return the request body.
     */
    public JSONObjectRequestBody toRequestSerializer(final GiftCardValueOrder order) {
        try {
            final JSONObject object = new JSONObject();
            object.put("value_amount", order.getValueAmount().getAmount());
            // A null message or name leaves its key out.
            object.put("message", order.getMessage());
            // A null email also leaves its key out, because put with a null value removes the key.
            object.put("recipient_email", order.getRecipientEmail());
            object.put("recipient_name", order.getRecipientName());
            return new JSONObjectRequestBody(new JSONObject().put("gift_card_value_order", object));
        } catch (final JSONException e) {
            // With fixed keys, JSONException is not expected here, so it is rethrown unchecked and
            // callers need no checked handler.
            throw new IllegalStateException(e);
        }
    }
}
