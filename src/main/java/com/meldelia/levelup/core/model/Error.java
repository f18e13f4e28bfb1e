package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An error returned by the web service.
 */
public final class Error implements Parcelable {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<Error> CREATOR =
            new Parcelable.Creator<Error>() {
                @Override
                public Error createFromParcel(final Parcel source) {
                    return new Error(source);
                }

                @Override
                public Error[] newArray(final int size) {
                    return new Error[size];
                }
            };

    /**
     * The error code.
     */
    private final String mCode;

    /**
     * The error message.
     */
    private final String mMessage;

    /**
     * Creates a new Error.
     *
     * @param code the error code
     * @param message the error message
     */
    public Error(final String code, final String message) {
        mCode = code;
        mMessage = message;
    }

    /**
     * Reads a Error written by {@link #writeToParcel}.
     *
     * @param source the parcel to read from.
     */
    private Error(final Parcel source) {
        // Reads must follow the write order: code, then message. A null string written by
        // writeString reads back as null.
        mCode = source.readString();
        mMessage = source.readString();
    }

    /**
     * @return the error code.
     */
    public String getCode() {
        return mCode;
    }

    /**
     * @return the error message.
     */
    public String getMessage() {
        return mMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This order is the parcel layout and must match the parcel constructor. Both strings are
        // of one type, so a swap would not fail but would exchange the values.
        dest.writeString(mCode);
        dest.writeString(mMessage);
    }
}
