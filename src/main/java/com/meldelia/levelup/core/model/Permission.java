package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A permission that an app asks for.
 */
public final class Permission implements Parcelable {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<Permission> CREATOR =
            new Parcelable.Creator<Permission>() {
                @Override
                public Permission createFromParcel(final Parcel source) {
                    return new Permission(source);
                }

                @Override
                public Permission[] newArray(final int size) {
                    return new Permission[size];
                }
            };

    /**
     * The description of the permission.
     */
    @SerializedName("description")
    private final String mDescription;

    /**
     * The key name of the permission.
     */
    @SerializedName("keyname")
    private final String mKeyname;

    /**
     * Creates a new Permission.
     *
     * @param description the description of the permission
     * @param keyname the key name of the permission
     */
    public Permission(final String description, final String keyname) {
        // The SerializedName annotations on the fields, not these parameter names, give the JSON
        // keys that Gson maps.
        mDescription = description;
        mKeyname = keyname;
    }

    /**
     * Reads a Permission written by {@link #writeToParcel}.
     *
     * @param source the parcel to read from.
     */
    private Permission(final Parcel source) {
        // Reads in the order writeToParcel writes, description first and then key name. Both are
        // strings, so swapping only one side swaps the two values with no error.
        mDescription = source.readString();
        mKeyname = source.readString();
    }

    /**
     * @return the description of the permission.
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * @return the key name of the permission.
     */
    public String getKeyname() {
        return mKeyname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Must stay in step with the read order of the parcel constructor.
        dest.writeString(mDescription);
        dest.writeString(mKeyname);
    }
}
