package com.meldelia.levelup.ui.location;

/**
 * Holds a static {@link LocationProvider} which, when set, is used by {@link LocationLoader}
 * instead of the system location service.
 */
public final class LocationProviderHolder {

    /**
     * The package-private instance {@link LocationProvider}, or null if one hasn't been set.
     */
    /* package */static volatile LocationProvider sLocationProvider;
}
