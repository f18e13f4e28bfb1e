/*
 * Once the CarrierInfoHandler base delivers the carrier details, builds a PUT request that updates
 * the fragment's carrier account and stores it in the fragment's request field. It then posts a
 * CarrierAccountUiUpdater to the UI thread and moves the fragment's stage to PUT_CARRIER_ACCOUNT.
 * If the carrier details cannot be obtained, the fragment's error dialog is shown instead. The
 * fragment field is shared with CarrierAccountUiUpdater, which reads it through this task.
 */
package com.meldelia.levelup.ui.fragment;

import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JsonElementRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.request.factory.AbstractRequestFactory;
import com.meldelia.levelup.core.net.request.factory.CarrierAccountRequestFactory;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.billing.carrier.CarrierInfoHandler;

/**
 * Prepares the request which updates the carrier account.
 */
final class CarrierAccountRequestTask extends CarrierInfoHandler {

    /**
     * The parent {@link AbstractAddSprintBillingFragment}.
     */
    protected final AbstractAddSprintBillingFragment fragment;

    /**
     * @param fragmentIn the parent {@link AbstractAddSprintBillingFragment}.
     */
    CarrierAccountRequestTask(final AbstractAddSprintBillingFragment fragmentIn) {
        fragment = fragmentIn;
    }

    @Override
    protected void onFailure() {
        fragment.showErrorDialog();
    }

    @Override
    protected void onCarrierInfo(final String carrier,
            final String mobileDeviceNumber) {
        final AbstractRequestFactory requestFactory = new CarrierAccountRequestFactory(
                fragment.getActivity(), new AccessTokenCacheRetriever());
        // The request path is built from the fragment's webServiceId. For example, an id of 42
        // gives the path carrier_accounts/42.
        final long carrierAccountId = fragment.webServiceId;
        final com.google.gson.JsonObject carrierAccount = new com.google.gson.JsonObject();
        carrierAccount.addProperty("carrier", carrier);
        carrierAccount.addProperty("mobile_device_number", mobileDeviceNumber);
        // The body nests both fields under one key:
        // {"carrier_account":{"carrier":...,"mobile_device_number":...}}.
        final com.google.gson.JsonObject requestJson = new com.google.gson.JsonObject();
        requestJson.add("carrier_account", carrierAccount);
        final JsonElementRequestBody body = new JsonElementRequestBody(requestJson);
        fragment.request = new LevelUpRequest(requestFactory.context, HttpMethod.PUT, "v15",
                CoreUtils.format("%s/%d", "carrier_accounts", carrierAccountId), null, body,
                requestFactory.accessTokenRetriever);

        // The runnable only sets evUrlRequestProcessed and shows the content if the fragment is
        // added; it does not send the request built above.
        fragment.getActivity().runOnUiThread(new CarrierAccountUiUpdater(this));
        fragment.stage = CarrierAccountStep.PUT_CARRIER_ACCOUNT;
    }
}
