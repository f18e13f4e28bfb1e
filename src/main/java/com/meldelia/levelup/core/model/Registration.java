package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The registration found for an e-mail address: the user already has an account.
 */
public final class Registration implements Parcelable {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<Registration> CREATOR =
            new Parcelable.Creator<Registration>() {
                @Override
                public Registration createFromParcel(final Parcel source) {
                    // Nothing is written, so nothing is read; the object carries no data, and any
                    // field added must be both written and read here.
                    return new Registration();
                }

                @Override
                public Registration[] newArray(final int size) {
                    return new Registration[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Nothing to write.
    }
}
