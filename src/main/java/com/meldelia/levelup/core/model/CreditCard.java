package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A credit card of the user.
 */
public final class CreditCard implements Parcelable {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<CreditCard> CREATOR =
            new Parcelable.Creator<CreditCard>() {
                @Override
                public CreditCard createFromParcel(final Parcel source) {
                    return new CreditCard(source);
                }

                @Override
                public CreditCard[] newArray(final int size) {
                    return new CreditCard[size];
                }
            };

    /**
     * The card ID.
     */
    private final long mId;

    /**
     * The card description.
     */
    private final String mDescription;

    /**
     * The card brand.
     */
    private final String mType;

    /**
     * The expiration month (1-12) as a string, or null.
     */
    private final String mExpirationMonth;

    /**
     * The expiration year as a string, or null.
     */
    private final String mExpirationYear;

    /**
     * Whether this is the default card.
     */
    private final boolean mPromoted;

    /**
     * Creates a new CreditCard.
     *
     * @param id the card ID
     * @param description the card description
     * @param type the card brand
     * @param expirationMonth the expiration month (1-12) as a string, or null
     * @param expirationYear the expiration year as a string, or null
     * @param promoted whether this is the default card
     */
    public CreditCard(final long id, final String description, final String type,
            final String expirationMonth, final String expirationYear, final boolean promoted) {
        mId = id;
        mDescription = description;
        mType = type;
        // Month and year are kept as strings and stored as given. Nothing checks that the month
        // lies in 1 to 12 or that either is non-null.
        mExpirationMonth = expirationMonth;
        mExpirationYear = expirationYear;
        mPromoted = promoted;
    }

    /**
     * Reads a CreditCard written by {@link #writeToParcel}.
     *
     * @param source the parcel to read from.
     */
    private CreditCard(final Parcel source) {
        // Read order matches writeToParcel: ID, description, brand, month, year, then the
        // default-card flag.
        mId = source.readLong();
        mDescription = source.readString();
        mType = source.readString();
        mExpirationMonth = source.readString();
        mExpirationYear = source.readString();
        // The default-card flag is the last field and travels as an int. Any nonzero value reads
        // as true.
        mPromoted = 0 != source.readInt();
    }

    /**
     * @return the card ID.
     */
    public long getId() {
        return mId;
    }

    /**
     * @return the card description.
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * @return the card brand.
     */
    public String getType() {
        return mType;
    }

    /**
     * @return the expiration month (1-12) as a string, or null.
     */
    public String getExpirationMonth() {
        return mExpirationMonth;
    }

    /**
     * @return the expiration year as a string, or null.
     */
    public String getExpirationYear() {
        return mExpirationYear;
    }

    /**
     * @return whether this is the default card.
     */
    public boolean isPromoted() {
        return mPromoted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Must mirror the parcel constructor. A field added here has to be read at the same
        // position there.
        dest.writeLong(mId);
        dest.writeString(mDescription);
        dest.writeString(mType);
        dest.writeString(mExpirationMonth);
        dest.writeString(mExpirationYear);
        // True is written as 1 and false as 0. This is the final value in the parcel.
        dest.writeInt(mPromoted ? 1 : 0);
    }
}
