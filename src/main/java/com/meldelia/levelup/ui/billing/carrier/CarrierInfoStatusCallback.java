package com.meldelia.levelup.ui.billing.carrier;

import com.meldelia.levelup.ui.location.credit.CarrierStatusCallback;

/**
 * Passes the results of a {@link CarrierStatusCallback} on to a {@link CarrierInfoHandler}.
 */
final class CarrierInfoStatusCallback extends CarrierStatusCallback {

    /**
     * The handler to pass the results on to.
     */
    private final CarrierInfoHandler mHandler;

    /**
     * @param handler the handler to pass the results on to.
     */
    CarrierInfoStatusCallback(final CarrierInfoHandler handler) {
        mHandler = handler;
    }

    @Override
    public void onFailure() {
        mHandler.onFailure();
    }

    @Override
    public void onSuccess(final String carrier, final String number) {
        // Argument order is carrier, then number. The handler's second parameter is the device
        // number.
        mHandler.onCarrierInfo(carrier, number);
    }
}
