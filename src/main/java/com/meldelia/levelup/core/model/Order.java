package com.meldelia.levelup.core.model;

/**
 * An order of the user, as shown on its receipt.
 */
public final class Order {

    /**
     * The order UUID.
     */
    private final String mUuid;

    /**
     * When the order was made.
     */
    private final String mCreatedAt;

    /**
     * The merchant name.
     */
    private final String mMerchantName;

    /**
     * The merchant ID, or null.
     */
    private final Long mMerchantWebServiceId;

    /**
     * The location ID, or null.
     */
    private final Long mLocationWebServiceId;

    /**
     * The street address of the location.
     */
    private final String mLocationStreetAddress;

    /**
     * The city of the location.
     */
    private final String mLocationLocality;

    /**
     * The region of the location.
     */
    private final String mLocationRegion;

    /**
     * The postal code of the location.
     */
    private final String mLocationPostalCode;

    /**
     * The spend, or null.
     */
    private final MonetaryValue mSpendAmount;

    /**
     * The tip, or null.
     */
    private final MonetaryValue mTipAmount;

    /**
     * The total charged, or null.
     */
    private final MonetaryValue mBalanceAmount;

    /**
     * The credit used, or null.
     */
    private final MonetaryValue mCreditAppliedAmount;

    /**
     * The credit earned, or null.
     */
    private final MonetaryValue mCreditEarnedAmount;

    /**
     * The contribution to a cause, or null.
     */
    private final MonetaryValue mContributionAmount;

    /**
     * When the order was charged, or null.
     */
    private final String mBundleClosedAt;

    /**
     * When the order was refunded, or null.
     */
    private final String mRefundedAt;

    /**
     * Creates a new Order.
     *
     * @param uuid the order UUID
     * @param createdAt when the order was made
     * @param merchantName the merchant name
     * @param merchantWebServiceId the merchant ID, or null
     * @param locationWebServiceId the location ID, or null
     * @param locationStreetAddress the street address of the location
     * @param locationLocality the city of the location
     * @param locationRegion the region of the location
     * @param locationPostalCode the postal code of the location
     * @param spendAmount the spend, or null
     * @param tipAmount the tip, or null
     * @param balanceAmount the total charged, or null
     * @param creditAppliedAmount the credit used, or null
     * @param creditEarnedAmount the credit earned, or null
     * @param contributionAmount the contribution to a cause, or null
     * @param bundleClosedAt when the order was charged, or null
     * @param refundedAt when the order was refunded, or null
     */
    public Order(final String uuid, final String createdAt, final String merchantName,
            final Long merchantWebServiceId, final Long locationWebServiceId,
            final String locationStreetAddress, final String locationLocality,
            final String locationRegion, final String locationPostalCode,
            final MonetaryValue spendAmount, final MonetaryValue tipAmount,
            final MonetaryValue balanceAmount, final MonetaryValue creditAppliedAmount,
            final MonetaryValue creditEarnedAmount, final MonetaryValue contributionAmount,
            final String bundleClosedAt, final String refundedAt) {
        // Every value is kept as given, with no check, parse or copy; the timestamps stay strings
        // in whatever form the caller passed them.
        mUuid = uuid;
        mCreatedAt = createdAt;
        mMerchantName = merchantName;
        // The IDs are boxed Long so a missing ID stays null; unboxing one into a long without a
        // null check throws NullPointerException.
        mMerchantWebServiceId = merchantWebServiceId;
        mLocationWebServiceId = locationWebServiceId;
        mLocationStreetAddress = locationStreetAddress;
        mLocationLocality = locationLocality;
        mLocationRegion = locationRegion;
        mLocationPostalCode = locationPostalCode;
        // The amounts may be null, which keeps an unknown amount apart from a zero one, so each
        // must be checked before use.
        mSpendAmount = spendAmount;
        mTipAmount = tipAmount;
        mBalanceAmount = balanceAmount;
        mCreditAppliedAmount = creditAppliedAmount;
        mCreditEarnedAmount = creditEarnedAmount;
        mContributionAmount = contributionAmount;
        mBundleClosedAt = bundleClosedAt;
        mRefundedAt = refundedAt;
    }

    /**
     * @return the order UUID.
     */
    public String getUuid() {
        // Order keeps Object's equals and hashCode, so two orders with the same UUID and values
        // still compare as different. It implements neither Parcelable nor Serializable, so it
        // cannot go into an Intent or Bundle as it stands.
        return mUuid;
    }

    /**
     * @return when the order was made.
     */
    public String getCreatedAt() {
        return mCreatedAt;
    }

    /**
     * @return the merchant name.
     */
    public String getMerchantName() {
        return mMerchantName;
    }

    /**
     * @return the merchant ID, or null.
     */
    public Long getMerchantWebServiceId() {
        return mMerchantWebServiceId;
    }

    /**
     * @return the location ID, or null.
     */
    public Long getLocationWebServiceId() {
        return mLocationWebServiceId;
    }

    /**
     * @return the street address of the location.
     */
    public String getLocationStreetAddress() {
        return mLocationStreetAddress;
    }

    /**
     * @return the city of the location.
     */
    public String getLocationLocality() {
        return mLocationLocality;
    }

    /**
     * @return the region of the location.
     */
    public String getLocationRegion() {
        return mLocationRegion;
    }

    /**
     * @return the postal code of the location.
     */
    public String getLocationPostalCode() {
        return mLocationPostalCode;
    }

    /**
     * @return the spend, or null.
     */
    public MonetaryValue getSpendAmount() {
        return mSpendAmount;
    }

    /**
     * @return the tip, or null.
     */
    public MonetaryValue getTipAmount() {
        return mTipAmount;
    }

    /**
     * @return the total charged, or null.
     */
    public MonetaryValue getBalanceAmount() {
        // Any of the amount getters may return null; none substitutes a zero amount.
        return mBalanceAmount;
    }

    /**
     * @return the credit used, or null.
     */
    public MonetaryValue getCreditAppliedAmount() {
        return mCreditAppliedAmount;
    }

    /**
     * @return the credit earned, or null.
     */
    public MonetaryValue getCreditEarnedAmount() {
        return mCreditEarnedAmount;
    }

    /**
     * @return the contribution to a cause, or null.
     */
    public MonetaryValue getContributionAmount() {
        return mContributionAmount;
    }

    /**
     * @return when the order was charged, or null.
     */
    public String getBundleClosedAt() {
        return mBundleClosedAt;
    }

    /**
     * @return when the order was refunded, or null.
     */
    public String getRefundedAt() {
        return mRefundedAt;
    }
}
