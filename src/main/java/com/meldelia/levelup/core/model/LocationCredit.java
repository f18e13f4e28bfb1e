package com.meldelia.levelup.core.model;

/**
 * The credit the user has at a location.
 */
public final class LocationCredit {

    /**
     * The total credit.
     */
    private final MonetaryValue mTotalAmountValue;

    /**
     * Creates a new LocationCredit.
     *
     * @param totalAmountValue the total credit
     */
    public LocationCredit(final MonetaryValue totalAmountValue) {
        // Stored as given with no null check. Unlike the other models, this class is not
        // parcelable.
        mTotalAmountValue = totalAmountValue;
    }

    /**
     * @return the total credit.
     */
    public MonetaryValue getTotalAmountValue() {
        return mTotalAmountValue;
    }
}
