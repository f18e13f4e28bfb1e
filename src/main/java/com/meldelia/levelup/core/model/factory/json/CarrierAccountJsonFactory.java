package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.CarrierAccount;

/**
 * Reads {@link CarrierAccount}s from JSON text, e.g. {@code {"carrier_account": {...}}}.
 */
public final class CarrierAccountJsonFactory {

    /**
     * @param json the JSON text of a response body.
     * @return the CarrierAccount.
     * @throws com.google.gson.JsonParseException if the text cannot be read.
     */
    public CarrierAccount from(final String json) {
        // Throws Gson's JsonParseException, not JSONException, when there is no carrier_account
        // object.
        return GsonModels.fromJson(json, "carrier_account", CarrierAccount.class);
    }
}
