package com.meldelia.levelup.ui.fragment;

/**
 * Determine what state the {@link AbstractAddSprintBillingFragment} is in during the carrier
 * account process.
 */
public enum CarrierAccountStep {
    /**
     * We have POSTed a new carrier account, but have not yet heard back from the server.
     */
    @SuppressWarnings("javadoc")
    POST_CARRIER_ACCOUNT,
    /**
     * We are polling the server to get the new carrier account.
     */
    @SuppressWarnings("javadoc")
    POLL_CARRIER_ACCOUNT,
    /**
     * We have a carrier account and are getting the EVURL.
     */
    @SuppressWarnings("javadoc")
    GET_EVURL,
    /**
     * We are PUTting the carrier account to the server.
     */
    @SuppressWarnings("javadoc")
    PUT_CARRIER_ACCOUNT,
    /**
     * We are polling the server to get the finalized carrier account.
     */
    POLL_FINALIZED_CARRIER_ACCOUNT
}
