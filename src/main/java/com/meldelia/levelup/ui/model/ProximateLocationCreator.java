/*
 * Builds ProximateLocation objects and arrays for Android's Parcelable mechanism;
 * ProximateLocation holds one instance as its CREATOR.
 */
package com.meldelia.levelup.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Creates {@link ProximateLocation} instances from {@link Parcel}s. */
public final class ProximateLocationCreator implements Parcelable.Creator {
    /**
     * Protected on a final class, so only code in this package can create instances.
     */
    protected ProximateLocationCreator() {
    }

    /**
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // ProximateLocation's Parcel constructor reads location, distance, then credit, matching
        // its writeToParcel order.
        return new ProximateLocation(parcel);
    }

    /** @see android.os.Parcelable.Creator#newArray(int) */
    @Override
    public final Object[] newArray(final int size) {
        return new ProximateLocation[size];
    }
}
