package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A third-party app that asks the user for permissions.
 */
public final class App implements Parcelable {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<App> CREATOR =
            new Parcelable.Creator<App>() {
                @Override
                public App createFromParcel(final Parcel source) {
                    return new App(source);
                }

                @Override
                public App[] newArray(final int size) {
                    return new App[size];
                }
            };

    /**
     * The app ID.
     */
    @SerializedName("id")
    private final long mId;

    /**
     * The app name.
     */
    @SerializedName("name")
    private final String mName;

    /**
     * The app description.
     */
    @SerializedName("description")
    private final String mDescription;

    /**
     * The URL of the app image, or null.
     */
    @SerializedName("image_url")
    private final String mImageUrl;

    /**
     * Creates a new App.
     *
     * @param id the app ID
     * @param name the app name
     * @param description the app description
     * @param imageUrl the URL of the app image, or null
     */
    public App(final long id, final String name, final String description, final String imageUrl) {
        // Gson sets the annotated fields by reflection. Renaming a field is harmless, but changing
        // a SerializedName key changes which JSON key is read.
        mId = id;
        mName = name;
        mDescription = description;
        mImageUrl = imageUrl;
    }

    /**
     * Reads a App written by {@link #writeToParcel}.
     *
     * @param source the parcel to read from.
     */
    private App(final Parcel source) {
        // Read order matches writeToParcel: ID, name, description, image URL. A mismatch puts
        // strings into the wrong fields without any error.
        mId = source.readLong();
        mName = source.readString();
        mDescription = source.readString();
        // A null image URL written by writeString reads back as null.
        mImageUrl = source.readString();
    }

    /**
     * @return the app ID.
     */
    public long getId() {
        return mId;
    }

    /**
     * @return the app name.
     */
    public String getName() {
        return mName;
    }

    /**
     * @return the app description.
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * @return the URL of the app image, or null.
     */
    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Must stay in the same order as the parcel constructor reads.
        dest.writeLong(mId);
        dest.writeString(mName);
        dest.writeString(mDescription);
        dest.writeString(mImageUrl);
    }
}
