/*
 * Implements LocationProvider by passing each call straight through to one LocationManager, held
 * for the object's whole life. The only added behavior is in requestUpdates, which fixes the
 * minimum time between updates at 5000 ms and the minimum distance at zero, so callers give just a
 * provider name and a listener. LocationLoader builds one of these when no provider has been set
 * in LocationProviderHolder.
 */
package com.meldelia.levelup.ui.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * Simple wrapper class around {@link LocationManager}.
 */
public final class LocationManagerProvider implements LocationProvider {
    /**
     * Minimum time between location updates.
     */
    private static final long MINIMUM_LOCATION_TRIGGER_MS = 5000;

    // ---------------------------------------------

    /**
     * The {@link LocationManager} instance
     */
    private final LocationManager mManager;

    // ---------------------------------------------

    /**
     * @param manager the {@link LocationManager} to use.
     */
    public LocationManagerProvider(final LocationManager manager) {
        // The manager is not null-checked here; LocationLoader only builds this wrapper when
        // getSystemService returned a manager.
        mManager = manager;
    }

    @Override
    public final Location getLastKnownLocation(final String provider) {
        return mManager.getLastKnownLocation(provider);
    }

    @Override
    public final boolean isProviderEnabled(final String provider) {
        return mManager.isProviderEnabled(provider);
    }

    @Override
    public final void removeUpdates(final LocationListener listener) {
        mManager.removeUpdates(listener);
    }

    @Override
    public final void requestUpdates(final String provider,
            final LocationListener listener) {
        // No minimum distance between updates.
        mManager.requestLocationUpdates(provider, MINIMUM_LOCATION_TRIGGER_MS,
                    0.0f, listener);
    }
}
