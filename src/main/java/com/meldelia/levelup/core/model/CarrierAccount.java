package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A carrier billing account of the user.
 */
public final class CarrierAccount implements Parcelable {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<CarrierAccount> CREATOR =
            new Parcelable.Creator<CarrierAccount>() {
                @Override
                public CarrierAccount createFromParcel(final Parcel source) {
                    return new CarrierAccount(source);
                }

                @Override
                public CarrierAccount[] newArray(final int size) {
                    return new CarrierAccount[size];
                }
            };

    /**
     * The account ID.
     */
    @SerializedName("id")
    private final long mId;

    /**
     * The URL that verifies the account, or null.
     */
    @SerializedName("ev_url")
    private final String mEvUrl;

    /**
     * Creates a new CarrierAccount.
     *
     * @param id the account ID
     * @param evUrl the URL that verifies the account, or null
     */
    public CarrierAccount(final long id, final String evUrl) {
        // Gson fills these fields from the "id" and "ev_url" keys by reflection. Changing a
        // SerializedName key changes what JSON is read.
        mId = id;
        mEvUrl = evUrl;
    }

    /**
     * Reads a CarrierAccount written by {@link #writeToParcel}.
     *
     * @param source the parcel to read from.
     */
    private CarrierAccount(final Parcel source) {
        // Read order matches writeToParcel: ID, then URL. A null URL written by writeString reads
        // back as null.
        mId = source.readLong();
        mEvUrl = source.readString();
    }

    /**
     * @return the account ID.
     */
    public long getId() {
        return mId;
    }

    /**
     * @return the URL that verifies the account, or null.
     */
    public String getEvUrl() {
        return mEvUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Must stay in the order the parcel constructor reads.
        dest.writeLong(mId);
        dest.writeString(mEvUrl);
    }
}
