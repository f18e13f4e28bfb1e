package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's loyalty progress at one merchant.
 */
public final class Loyalty implements Parcelable {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<Loyalty> CREATOR =
            new Parcelable.Creator<Loyalty>() {
                @Override
                public Loyalty createFromParcel(final Parcel source) {
                    return new Loyalty(source);
                }

                @Override
                public Loyalty[] newArray(final int size) {
                    return new Loyalty[size];
                }
            };

    /**
     * The merchant ID.
     */
    private final long mMerchantId;

    /**
     * Whether the merchant has loyalty.
     */
    private final boolean mLoyaltyEnabled;

    /**
     * The progress to the next reward, 0-100.
     */
    private final int mProgressPercentage;

    /**
     * The number of orders at the merchant.
     */
    private final int mOrdersCount;

    /**
     * The spend that earns a reward.
     */
    private final MonetaryValue mShouldSpend;

    /**
     * The savings at the merchant.
     */
    private final MonetaryValue mSavings;

    /**
     * The spend left until the next reward.
     */
    private final MonetaryValue mSpendRemaining;

    /**
     * The credit the next reward gives.
     */
    private final MonetaryValue mWillEarn;

    /**
     * The credit that may be used, or null.
     */
    private final MonetaryValue mPotentialCredit;

    /**
     * Creates a new Loyalty.
     *
     * @param merchantId the merchant ID
     * @param loyaltyEnabled whether the merchant has loyalty
     * @param progressPercentage the progress to the next reward, 0-100
     * @param ordersCount the number of orders at the merchant
     * @param shouldSpend the spend that earns a reward
     * @param savings the savings at the merchant
     * @param spendRemaining the spend left until the next reward
     * @param willEarn the credit the next reward gives
     * @param potentialCredit the credit that may be used, or null
     */
    public Loyalty(final long merchantId, final boolean loyaltyEnabled,
            final int progressPercentage, final int ordersCount, final MonetaryValue shouldSpend,
            final MonetaryValue savings, final MonetaryValue spendRemaining,
            final MonetaryValue willEarn, final MonetaryValue potentialCredit) {
        mMerchantId = merchantId;
        mLoyaltyEnabled = loyaltyEnabled;
        // The 0-100 range is not checked here. Values outside it are stored and parceled as given.
        mProgressPercentage = progressPercentage;
        mOrdersCount = ordersCount;
        mShouldSpend = shouldSpend;
        mSavings = savings;
        mSpendRemaining = spendRemaining;
        mWillEarn = willEarn;
        mPotentialCredit = potentialCredit;
    }

    /**
     * Reads a Loyalty written by {@link #writeToParcel}.
     *
     * @param source the parcel to read from.
     */
    private Loyalty(final Parcel source) {
        // Reads must follow the write order exactly. The five amounts share a type, so reordering
        // them would silently exchange spend, savings and credit values.
        mMerchantId = source.readLong();
        // The flag travels as an int because writeToParcel writes 1 or 0. Any nonzero value reads
        // back as true.
        mLoyaltyEnabled = 0 != source.readInt();
        mProgressPercentage = source.readInt();
        mOrdersCount = source.readInt();
        // Each amount is read with its class name. Any of them, potentialCredit included, reads
        // back as null if null was written.
        mShouldSpend = source.readParcelable(MonetaryValue.class.getClassLoader());
        mSavings = source.readParcelable(MonetaryValue.class.getClassLoader());
        mSpendRemaining = source.readParcelable(MonetaryValue.class.getClassLoader());
        mWillEarn = source.readParcelable(MonetaryValue.class.getClassLoader());
        mPotentialCredit = source.readParcelable(MonetaryValue.class.getClassLoader());
    }

    /**
     * @return the merchant ID.
     */
    public long getMerchantId() {
        return mMerchantId;
    }

    /**
     * @return whether the merchant has loyalty.
     */
    public boolean isLoyaltyEnabled() {
        return mLoyaltyEnabled;
    }

    /**
     * @return the progress to the next reward, 0-100.
     */
    public int getProgressPercentage() {
        return mProgressPercentage;
    }

    /**
     * @return the number of orders at the merchant.
     */
    public int getOrdersCount() {
        return mOrdersCount;
    }

    /**
     * @return the spend that earns a reward.
     */
    public MonetaryValue getShouldSpend() {
        return mShouldSpend;
    }

    /**
     * @return the savings at the merchant.
     */
    public MonetaryValue getSavings() {
        return mSavings;
    }

    /**
     * @return the spend left until the next reward.
     */
    public MonetaryValue getSpendRemaining() {
        return mSpendRemaining;
    }

    /**
     * @return the credit the next reward gives.
     */
    public MonetaryValue getWillEarn() {
        return mWillEarn;
    }

    /**
     * @return the credit that may be used, or null.
     */
    public MonetaryValue getPotentialCredit() {
        return mPotentialCredit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(mMerchantId);
        // Written as 1 or 0, and the parcel constructor reads it back through a nonzero test.
        dest.writeInt(mLoyaltyEnabled ? 1 : 0);
        dest.writeInt(mProgressPercentage);
        dest.writeInt(mOrdersCount);
        // Keep these five in the same order as the parcel constructor. writeParcelable stores a
        // null for potentialCredit without failing.
        dest.writeParcelable(mShouldSpend, flags);
        dest.writeParcelable(mSavings, flags);
        dest.writeParcelable(mSpendRemaining, flags);
        dest.writeParcelable(mWillEarn, flags);
        dest.writeParcelable(mPotentialCredit, flags);
    }
}
