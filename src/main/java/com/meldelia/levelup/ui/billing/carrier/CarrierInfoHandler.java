package com.meldelia.levelup.ui.billing.carrier;

import com.android.volley.Response;
import com.meldelia.levelup.ui.location.credit.CarrierStatusCallback;

/**
 * Handles the carrier's response to an evUrl request: the {@code Carrier=...&MDN=...&Status=...}
 * pairs are parsed by a {@link CarrierStatusCallback}, whose results are passed on as
 * {@link #onCarrierInfo(String, String)} or {@link #onFailure()}.
 */
public abstract class CarrierInfoHandler implements Response.Listener<String> {

    /**
     * The callback that parses the response.
     */
    private final CarrierStatusCallback mStatusCallback = new CarrierInfoStatusCallback(this);

    @Override
    public final void onResponse(final String response) {
        // Parsing is delegated. Its results come back here as onCarrierInfo or onFailure.
        mStatusCallback.onResponse(response);
    }

    /**
     * Called when the carrier could not identify the device.
     */
    protected abstract void onFailure();

    /**
     * Called with the carrier and the device's number.
     *
     * @param carrier the carrier.
     * @param mobileDeviceNumber the mobile device number.
     */
    protected abstract void onCarrierInfo(String carrier, String mobileDeviceNumber);
}
