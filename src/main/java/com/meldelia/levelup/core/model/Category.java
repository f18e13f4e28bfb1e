package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A location category.
 */
public final class Category implements Parcelable {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<Category> CREATOR =
            new Parcelable.Creator<Category>() {
                @Override
                public Category createFromParcel(final Parcel source) {
                    return new Category(source);
                }

                @Override
                public Category[] newArray(final int size) {
                    return new Category[size];
                }
            };

    /**
     * The category ID.
     */
    private final long mId;

    /**
     * The category name.
     */
    private final String mName;

    /**
     * Creates a new Category.
     *
     * @param id the category ID
     * @param name the category name
     */
    public Category(final long id, final String name) {
        // Stored as given. A null name is kept and parcels as null.
        mId = id;
        mName = name;
    }

    /**
     * Reads a Category written by {@link #writeToParcel}.
     *
     * @param source the parcel to read from.
     */
    private Category(final Parcel source) {
        // Read order matches writeToParcel: ID, then name.
        mId = source.readLong();
        mName = source.readString();
    }

    /**
     * @return the category ID.
     */
    public long getId() {
        return mId;
    }

    /**
     * @return the category name.
     */
    public String getName() {
        return mName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // CategoriesList parcels each element through this method, so this layout is also the
        // layout of every element in a CategoriesList parcel.
        dest.writeLong(mId);
        dest.writeString(mName);
    }
}
