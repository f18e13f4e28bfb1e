package com.meldelia.levelup.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.model.MonetaryValue;

/**
 * Represents a location in context with the user.
 */
public final class ProximateLocation implements Parcelable {
    /**
     * Parcelable creation factory.
     */
    public static final ProximateLocationCreator CREATOR = new ProximateLocationCreator();

    /**
     * The credit available at the location.
     */
    private final MonetaryValue credit;

    /**
     * The distance of this location from the user's location.
     */
    public final float distance;

    /**
     * The location to be decorated.
     */
    public final Location location;

    /**
     * @param location The {@link Location} to decorate.
     * @param distance The distance to the {@link Location}.
     */
    public ProximateLocation(final Location location, final float distance) {
        this.location = location;
        this.distance = distance;
        // This constructor always leaves credit null, so writeToParcel then writes a null
        // parcelable for it.
        this.credit = null;
    }

    /**
     * @param source {@link Parcel} to read from.
     */
    public ProximateLocation(final Parcel source) {
        // The read order must match writeToParcel: location, distance, credit.
        this.location = source.readParcelable(Location.class.getClassLoader());
        this.distance = source.readFloat();
        this.credit = source.readParcelable(MonetaryValue.class.getClassLoader());
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This order is read back by the Parcel constructor, and the two must change together.
        dest.writeParcelable(this.location, flags);
        dest.writeFloat(this.distance);
        dest.writeParcelable(this.credit, flags);
    }
}
