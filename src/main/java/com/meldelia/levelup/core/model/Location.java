package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

/**
 * A store location of a merchant.
 */
public final class Location implements Parcelable {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<Location> CREATOR =
            new Parcelable.Creator<Location>() {
                @Override
                public Location createFromParcel(final Parcel source) {
                    return new Location(source);
                }

                @Override
                public Location[] newArray(final int size) {
                    return new Location[size];
                }
            };

    /**
     * The location ID.
     */
    private final long mId;

    /**
     * The merchant ID.
     */
    private final long mMerchantId;

    /**
     * The merchant name.
     */
    private final String mMerchantName;

    /**
     * The location name, or null.
     */
    private final String mName;

    /**
     * The street address, or null.
     */
    private final String mStreetAddress;

    /**
     * The second address line, or null.
     */
    private final String mExtendedAddress;

    /**
     * The city, or null.
     */
    private final String mLocality;

    /**
     * The state or region, or null.
     */
    private final String mRegion;

    /**
     * The postal code, or null.
     */
    private final String mPostalCode;

    /**
     * The phone number, or null.
     */
    private final String mPhone;

    /**
     * The opening hours, or null.
     */
    private final String mHours;

    /**
     * The latitude.
     */
    private final double mLatitude;

    /**
     * The longitude.
     */
    private final double mLongitude;

    /**
     * The IDs of the categories of the location.
     */
    private final List<Long> mCategoryIds;

    /**
     * Creates a new Location.
     *
     * @param id the location ID
     * @param merchantId the merchant ID
     * @param merchantName the merchant name
     * @param name the location name, or null
     * @param streetAddress the street address, or null
     * @param extendedAddress the second address line, or null
     * @param locality the city, or null
     * @param region the state or region, or null
     * @param postalCode the postal code, or null
     * @param phone the phone number, or null
     * @param hours the opening hours, or null
     * @param latitude the latitude
     * @param longitude the longitude
     * @param categoryIds the IDs of the categories of the location
     */
    public Location(final long id, final long merchantId, final String merchantName,
            final String name, final String streetAddress, final String extendedAddress,
            final String locality, final String region, final String postalCode, final String phone,
            final String hours, final double latitude, final double longitude,
            final List<Long> categoryIds) {
        mId = id;
        mMerchantId = merchantId;
        mMerchantName = merchantName;
        mName = name;
        mStreetAddress = streetAddress;
        mExtendedAddress = extendedAddress;
        mLocality = locality;
        mRegion = region;
        mPostalCode = postalCode;
        mPhone = phone;
        mHours = hours;
        mLatitude = latitude;
        mLongitude = longitude;
        mCategoryIds = categoryIds;
    }

    /**
     * Reads a Location written by {@link #writeToParcel}.
     *
     * @param source the parcel to read from.
     */
    @SuppressWarnings("unchecked")
    private Location(final Parcel source) {
        // The parcel has no field tags, so every read must follow writeToParcel exactly. One read
        // out of place shifts every later field. The two IDs are both longs and the strings are
        // all strings, so a swap gives no error.
        mId = source.readLong();
        mMerchantId = source.readLong();
        mMerchantName = source.readString();
        mName = source.readString();
        mStreetAddress = source.readString();
        mExtendedAddress = source.readString();
        mLocality = source.readString();
        mRegion = source.readString();
        mPostalCode = source.readString();
        mPhone = source.readString();
        mHours = source.readString();
        // Doubles are written and read as 64-bit values, so coordinates round-trip exactly.
        mLatitude = source.readDouble();
        mLongitude = source.readDouble();
        // readArrayList returns an untyped list, hence the unchecked cast. Elements come back as
        // the Long values that writeList wrote. A null list reads back as null.
        mCategoryIds = (List<Long>) source.readArrayList(Long.class.getClassLoader());
    }

    /**
     * @return the location ID.
     */
    public long getId() {
        return mId;
    }

    /**
     * @return the merchant ID.
     */
    public long getMerchantId() {
        return mMerchantId;
    }

    /**
     * @return the merchant name.
     */
    public String getMerchantName() {
        return mMerchantName;
    }

    /**
     * @return the location name, or null.
     */
    public String getName() {
        return mName;
    }

    /**
     * @return the street address, or null.
     */
    public String getStreetAddress() {
        return mStreetAddress;
    }

    /**
     * @return the second address line, or null.
     */
    public String getExtendedAddress() {
        return mExtendedAddress;
    }

    /**
     * @return the city, or null.
     */
    public String getLocality() {
        return mLocality;
    }

    /**
     * @return the state or region, or null.
     */
    public String getRegion() {
        return mRegion;
    }

    /**
     * @return the postal code, or null.
     */
    public String getPostalCode() {
        return mPostalCode;
    }

    /**
     * @return the phone number, or null.
     */
    public String getPhone() {
        return mPhone;
    }

    /**
     * @return the opening hours, or null.
     */
    public String getHours() {
        return mHours;
    }

    /**
     * @return the latitude.
     */
    public double getLatitude() {
        return mLatitude;
    }

    /**
     * @return the longitude.
     */
    public double getLongitude() {
        return mLongitude;
    }

    /**
     * @return the IDs of the categories of the location.
     */
    public List<Long> getCategoryIds() {
        return mCategoryIds;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Also rejects null. The class is final, so no subclass can make equality one-sided.
        if (!(o instanceof Location)) {
            return false;
        }
        // Compares every field through values(). Boxed doubles use Double.equals, so NaN equals
        // NaN but 0.0 differs from -0.0. Category IDs are compared as lists, so their order
        // matters.
        return Arrays.equals(values(), ((Location) o).values());
    }

    @Override
    public int hashCode() {
        // Built from the same values() as equals, so equal locations always hash the same.
        return Arrays.hashCode(values());
    }

    /**
     * @return the values that make up equality.
     */
    private Object[] values() {
        // A field left out of this array takes no part in equals or hashCode. Both methods build a
        // new array on each call.
        return new Object[] { mId, mMerchantId, mMerchantName, mName, mStreetAddress,
                mExtendedAddress, mLocality, mRegion, mPostalCode, mPhone, mHours, mLatitude,
                mLongitude, mCategoryIds };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(mId);
        dest.writeLong(mMerchantId);
        dest.writeString(mMerchantName);
        dest.writeString(mName);
        dest.writeString(mStreetAddress);
        dest.writeString(mExtendedAddress);
        dest.writeString(mLocality);
        dest.writeString(mRegion);
        dest.writeString(mPostalCode);
        dest.writeString(mPhone);
        dest.writeString(mHours);
        dest.writeDouble(mLatitude);
        dest.writeDouble(mLongitude);
        // A null list is written so that it reads back as null. Each Long carries its own type
        // tag.
        dest.writeList(mCategoryIds);
    }
}
