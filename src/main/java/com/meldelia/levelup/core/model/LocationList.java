package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A parcelable list of {@link Location}s.
 */
public final class LocationList implements Parcelable {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<LocationList> CREATOR =
            new Parcelable.Creator<LocationList>() {
                @Override
                public LocationList createFromParcel(final Parcel source) {
                    return new LocationList(source);
                }

                @Override
                public LocationList[] newArray(final int size) {
                    return new LocationList[size];
                }
            };

    /**
     * The locations.
     */
    private final List<Location> mLocations;

    /**
     * Creates a new LocationList.
     *
     * @param locations the locations
     */
    public LocationList(final List<Location> locations) {
        // Keeps the caller's list as is. Later changes to that list show through getLocations.
        mLocations = locations;
    }

    /**
     * Reads a LocationList written by {@link #writeToParcel}.
     *
     * @param source the parcel to read from.
     */
    private LocationList(final Parcel source) {
        // The list is rebuilt from the parcel as a new list. A null list written by writeTypedList
        // reads back as null.
        mLocations = source.createTypedArrayList(Location.CREATOR);
    }

    /**
     * @return the locations.
     */
    public List<Location> getLocations() {
        return mLocations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Locations are written without their class name, so the reader must name
        // Location.CREATOR.
        dest.writeTypedList(mLocations);
    }
}
