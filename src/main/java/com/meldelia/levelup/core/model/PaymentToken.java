package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The payment token shown in the QR code.
 */
public final class PaymentToken implements Parcelable {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<PaymentToken> CREATOR =
            new Parcelable.Creator<PaymentToken>() {
                @Override
                public PaymentToken createFromParcel(final Parcel source) {
                    return new PaymentToken(source);
                }

                @Override
                public PaymentToken[] newArray(final int size) {
                    return new PaymentToken[size];
                }
            };

    /**
     * The token data.
     */
    private final String mData;

    /**
     * Creates a new PaymentToken.
     *
     * @param data the token data
     */
    public PaymentToken(final String data) {
        mData = data;
    }

    /**
     * Reads a PaymentToken written by {@link #writeToParcel}.
     *
     * @param source the parcel to read from.
     */
    private PaymentToken(final Parcel source) {
        // Reads the one string writeToParcel writes; a null token written there comes back as
        // null.
        mData = source.readString();
    }

    /**
     * @return the token data.
     */
    public String getData() {
        return mData;
    }

    @Override
    public int describeContents() {
        // 0 because the token holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mData);
    }
}
