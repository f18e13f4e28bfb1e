package com.meldelia.levelup.ui.location;

import android.location.Location;
import android.location.LocationListener;

/**
 * Source of location data, wrapping the calls made on {@link android.location.LocationManager}.
 */
public interface LocationProvider {

    /**
     * @param provider name of the provider
     * @return location data
     * @see android.location.LocationManager#getLastKnownLocation(String)
     */
    Location getLastKnownLocation(String provider);

    /**
     * @param listener unregister the given listener
     * @see android.location.LocationManager#removeUpdates(LocationListener)
     */
    void removeUpdates(LocationListener listener);

    /**
     * @param provider name of provider
     * @param listener listener to send updates to
     * @see android.location.LocationManager#requestLocationUpdates(String, long, float,
     *     LocationListener)
     */
    void requestUpdates(String provider, LocationListener listener);

    /**
     * @param provider name of the provider
     * @return whether the provider is enabled
     * @see android.location.LocationManager#isProviderEnabled(String)
     */
    boolean isProviderEnabled(String provider);
}
