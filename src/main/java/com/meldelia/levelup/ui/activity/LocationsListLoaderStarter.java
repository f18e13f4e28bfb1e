/*
 * Runnable that starts the locations loader for an AbstractLocationListActivity, but only while
 * the activity holds no locations, so running it after data has arrived does nothing.
 */
package com.meldelia.levelup.ui.activity;

final class LocationsListLoaderStarter implements Runnable {
    /**
     * The activity.
     */
    final AbstractLocationListActivity activity;

    /**
     * Constructs a LocationsListLoaderStarter.
     *
     * @param activity the activity
     */
    LocationsListLoaderStarter(final AbstractLocationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // restartLoader replaces any loader under the same ID, so this null check keeps already
        // loaded locations from being reloaded.
        if (activity.mLocations == null) {
            activity.getSupportLoaderManager().restartLoader(
                    AbstractLocationListActivity.LOCATIONS_LOADER_ID, null,
                    activity.mLocationsLoaderCallbacks);
        }
    }
}
