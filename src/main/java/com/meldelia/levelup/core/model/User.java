package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A LevelUp user.
 */
public final class User implements UserBase, Parcelable {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<User> CREATOR =
            new Parcelable.Creator<User>() {
                @Override
                public User createFromParcel(final Parcel source) {
                    return new User(source);
                }

                @Override
                public User[] newArray(final int size) {
                    return new User[size];
                }
            };

    /**
     * The user ID.
     */
    private final long mId;

    /**
     * The date of birth, or null.
     */
    private final String mBornAt;

    /**
     * Whether the user connected Facebook.
     */
    private final boolean mConnectedToFacebook;

    /**
     * The custom attributes, or null.
     */
    private final Map<String, String> mCustomAttributes;

    /**
     * Whether the user has only a debit card.
     */
    private final boolean mDebitCardOnly;

    /**
     * The e-mail address.
     */
    private final String mEmail;

    /**
     * The first name.
     */
    private final String mFirstName;

    /**
     * The gender, or null.
     */
    private final User$Gender mGender;

    /**
     * The global credit, or null.
     */
    private final MonetaryValue mGlobalCredit;

    /**
     * The last name.
     */
    private final String mLastName;

    /**
     * The number of merchants visited.
     */
    private final int mMerchantsVisitedCount;

    /**
     * The number of orders.
     */
    private final int mOrdersCount;

    /**
     * When the terms were accepted, or null.
     */
    private final String mTermsAcceptedAt;

    /**
     * The total savings, or null.
     */
    private final MonetaryValue mTotalSavings;

    /**
     * Creates a new User.
     *
     * @param id the user ID
     * @param bornAt the date of birth, or null
     * @param connectedToFacebook whether the user connected Facebook
     * @param customAttributes the custom attributes, or null
     * @param debitCardOnly whether the user has only a debit card
     * @param email the e-mail address
     * @param firstName the first name
     * @param gender the gender, or null
     * @param globalCredit the global credit, or null
     * @param lastName the last name
     * @param merchantsVisitedCount the number of merchants visited
     * @param ordersCount the number of orders
     * @param termsAcceptedAt when the terms were accepted, or null
     * @param totalSavings the total savings, or null
     */
    public User(final long id, final String bornAt, final boolean connectedToFacebook,
            final Map<String, String> customAttributes, final boolean debitCardOnly,
            final String email, final String firstName, final User$Gender gender,
            final MonetaryValue globalCredit, final String lastName,
            final int merchantsVisitedCount, final int ordersCount, final String termsAcceptedAt,
            final MonetaryValue totalSavings) {
        mId = id;
        mBornAt = bornAt;
        mConnectedToFacebook = connectedToFacebook;
        // Copies the map so later changes to the caller's map do not reach this user;
        // getCustomAttributes still returns this copy itself.
        mCustomAttributes =
                null == customAttributes ? null : new HashMap<String, String>(customAttributes);
        mDebitCardOnly = debitCardOnly;
        mEmail = email;
        mFirstName = firstName;
        mGender = gender;
        mGlobalCredit = globalCredit;
        mLastName = lastName;
        mMerchantsVisitedCount = merchantsVisitedCount;
        mOrdersCount = ordersCount;
        mTermsAcceptedAt = termsAcceptedAt;
        mTotalSavings = totalSavings;
    }

    /**
     * Reads a User written by {@link #writeToParcel}.
     *
     * @param source the parcel to read from.
     */
    @SuppressWarnings("unchecked")
    private User(final Parcel source) {
        // Reads in exactly the order writeToParcel writes; any change to one side must be made at
        // the same place on the other.
        mId = source.readLong();
        mBornAt = source.readString();
        // Booleans travel as 1/0 ints, and any nonzero value reads as true.
        mConnectedToFacebook = 0 != source.readInt();
        // A null map written by writeMap comes back as null; otherwise this is the HashMap that
        // readHashMap builds, not a copy made by the public constructor.
        mCustomAttributes =
                (HashMap<String, String>) source.readHashMap(String.class.getClassLoader());
        mDebitCardOnly = 0 != source.readInt();
        mEmail = source.readString();
        mFirstName = source.readString();
        final String gender = source.readString();
        // The gender is parcelled by name(), e.g. "FEMALE", not by toString(); valueOf throws
        // IllegalArgumentException for an unknown name.
        mGender = null == gender ? null : User$Gender.valueOf(gender);
        // readParcelable returns null when writeParcelable wrote null, so the nullable amounts
        // survive the round trip.
        mGlobalCredit = source.readParcelable(MonetaryValue.class.getClassLoader());
        mLastName = source.readString();
        mMerchantsVisitedCount = source.readInt();
        mOrdersCount = source.readInt();
        mTermsAcceptedAt = source.readString();
        mTotalSavings = source.readParcelable(MonetaryValue.class.getClassLoader());
    }

    /**
     * @return the user ID.
     */
    public long getId() {
        return mId;
    }

    /**
     * @return the date of birth, or null.
     */
    public String getBornAt() {
        return mBornAt;
    }

    /**
     * @return whether the user connected Facebook.
     */
    public boolean isConnectedToFacebook() {
        return mConnectedToFacebook;
    }

    /**
     * @return the custom attributes, or null.
     */
    public Map<String, String> getCustomAttributes() {
        return mCustomAttributes;
    }

    /**
     * @return whether the user has only a debit card.
     */
    public boolean isDebitCardOnly() {
        return mDebitCardOnly;
    }

    /**
     * @return the e-mail address.
     */
    public String getEmail() {
        return mEmail;
    }

    /**
     * @return the first name.
     */
    public String getFirstName() {
        return mFirstName;
    }

    /**
     * @return the gender, or null.
     */
    public User$Gender getGender() {
        return mGender;
    }

    /**
     * @return the global credit, or null.
     */
    public MonetaryValue getGlobalCredit() {
        return mGlobalCredit;
    }

    /**
     * @return the last name.
     */
    public String getLastName() {
        return mLastName;
    }

    /**
     * @return the number of merchants visited.
     */
    public int getMerchantsVisitedCount() {
        return mMerchantsVisitedCount;
    }

    /**
     * @return the number of orders.
     */
    public int getOrdersCount() {
        return mOrdersCount;
    }

    /**
     * @return when the terms were accepted, or null.
     */
    public String getTermsAcceptedAt() {
        return mTermsAcceptedAt;
    }

    /**
     * @return the total savings, or null.
     */
    public MonetaryValue getTotalSavings() {
        return mTotalSavings;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof User)) {
            return false;
        }
        // Equality covers every field, counts and custom attributes included, so two copies of one
        // user with different order counts are not equal.
        return Arrays.equals(values(), ((User) o).values());
    }

    @Override
    public int hashCode() {
        // Hashes the same array that equals compares, which keeps the two consistent.
        return Arrays.hashCode(values());
    }

    /**
     * @return the values that make up equality.
     */
    private Object[] values() {
        // Primitives are boxed into the array so that Arrays.equals compares them by value; a
        // field left out here is ignored by both equals and hashCode.
        return new Object[] { mId, mBornAt, mConnectedToFacebook, mCustomAttributes, mDebitCardOnly,
                mEmail, mFirstName, mGender, mGlobalCredit, mLastName, mMerchantsVisitedCount,
                mOrdersCount, mTermsAcceptedAt, mTotalSavings };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(mId);
        dest.writeString(mBornAt);
        dest.writeInt(mConnectedToFacebook ? 1 : 0);
        // A null map is written as a marker that readHashMap turns back into null.
        dest.writeMap(mCustomAttributes);
        dest.writeInt(mDebitCardOnly ? 1 : 0);
        dest.writeString(mEmail);
        dest.writeString(mFirstName);
        dest.writeString(null == mGender ? null : mGender.name());
        dest.writeParcelable(mGlobalCredit, flags);
        dest.writeString(mLastName);
        dest.writeInt(mMerchantsVisitedCount);
        dest.writeInt(mOrdersCount);
        dest.writeString(mTermsAcceptedAt);
        dest.writeParcelable(mTotalSavings, flags);
    }
}
