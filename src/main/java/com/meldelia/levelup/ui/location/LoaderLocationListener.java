package com.meldelia.levelup.ui.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Passes {@link Location} changes and provider state changes to a {@link LocationLoader}.
 */
/* package */final class LoaderLocationListener implements LocationListener {

    /**
     * The loader receiving the updates.
     */
    final LocationLoader loader;

    /**
     * @param locationLoader the loader controlling the updates.
     */
    /* package */LoaderLocationListener(final LocationLoader locationLoader) {
        loader = locationLoader;
    }

    @Override
    public final void onStatusChanged(final String provider, final int status,
            final Bundle extras) {
        // Out-of-service restarts the request, clearing the stored fix and trying network, then
        // GPS.
        if (loader.isStarted()) {
            /*
             * The provider has gone out of service. Try to start another.
             */
            if (status == android.location.LocationProvider.OUT_OF_SERVICE) {
                loader.forceLoad();
            }
        }
    }

    /**
     * Enabling a provider triggers nothing; a new request starts only on disable or
     * out-of-service.
     */
    @Override
    public final void onProviderEnabled(final String provider) {
    }

    @Override
    public final void onProviderDisabled(final String provider) {
        if (loader.isStarted()) {
            /*
             * The user or carrier have disabled a provider. Try to start another.
             */
            loader.forceLoad();
        }
    }

    @Override
    public final void onLocationChanged(final Location location) {
        // There is no isStarted() check here because considerLocation makes its own.
        loader.considerLocation(location);
    }

}
