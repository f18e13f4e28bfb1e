package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A parcelable list of {@link Category}s.
 */
public final class CategoriesList implements Parcelable {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<CategoriesList> CREATOR =
            new Parcelable.Creator<CategoriesList>() {
                @Override
                public CategoriesList createFromParcel(final Parcel source) {
                    return new CategoriesList(source);
                }

                @Override
                public CategoriesList[] newArray(final int size) {
                    return new CategoriesList[size];
                }
            };

    /**
     * The categories.
     */
    private final List<Category> mCategories;

    /**
     * Creates a new CategoriesList.
     *
     * @param categories the categories
     */
    public CategoriesList(final List<Category> categories) {
        // The list is stored as given, not copied, so later changes made by the caller show
        // through getCategories.
        mCategories = categories;
    }

    /**
     * Reads a CategoriesList written by {@link #writeToParcel}.
     *
     * @param source the parcel to read from.
     */
    private CategoriesList(final Parcel source) {
        // Pairs with writeTypedList and rebuilds each element through Category.CREATOR. A null
        // list written there reads back as null.
        mCategories = source.createTypedArrayList(Category.CREATOR);
    }

    /**
     * @return the categories.
     */
    public List<Category> getCategories() {
        return mCategories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Elements are written without class names, so every element is read back with Category's
        // layout.
        dest.writeTypedList(mCategories);
    }
}
