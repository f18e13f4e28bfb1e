package com.meldelia.levelup.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.request.factory.AbstractPagingRequestFactory;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.util.IdGenerator;

import java.util.List;

/**
 * Base activity for the location lists. It loads the device's location; each fix is passed to the
 * list fragment and then {@link #getOnLocationUpdatedRunnable()} is posted. When no fix can be
 * had, the {@link LocationErrorDialogFragment} is shown.
 */
public abstract class AbstractLocationListActivity extends BaseDrawerActivity {

    /**
     * ID of the loader of the locations request.
     */
    static final int LOCATIONS_LOADER_ID = IdGenerator.generateViewId();

    /**
     * ID of the loader of the device's location.
     */
    static final int LOCATION_LOADER_ID = IdGenerator.generateViewId();

    /**
     * The locations held by this activity, or null while it holds none.
     */
    List<ProximateLocation> mLocations;

    /**
     * The callbacks of the locations request loader.
     */
    RequestLoaderCallbacks mLocationsLoaderCallbacks;

    /**
     * The last location fix, or null before the first one.
     */
    Location mLastLocation;

    /**
     * Handler on which the location updated runnable is posted.
     */
    Handler mHandler;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A Handler created with no Looper binds to the thread it is created on, and onCreate runs
        // on the main thread, so posted runnables run on the UI thread.
        mHandler = new Handler();
        // Created once per instance and bound to this activity. The locations loader reuses these
        // callbacks instead of building new ones.
        mLocationsLoaderCallbacks = new RequestLoaderCallbacks(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume. initLoader reuses a running loader with the same ID instead
        // of starting a new one, and moves its callbacks to this activity.
        getSupportLoaderManager().initLoader(LOCATION_LOADER_ID, null,
                new LocationLoaderCallbacks(this));
    }

    /**
     * Called when a location of the list has been selected.
     */
    public void onLocationSelected() {
        // Nothing to do by default; the list fragment opens the location itself.
    }

    /**
     * @return the runnable to post after each location fix, or null to post none.
     */
    protected abstract Runnable getOnLocationUpdatedRunnable();

    /**
     * Creates the factory of the locations request.
     *
     * @param context the application context.
     * @return the request factory.
     */
    protected abstract AbstractPagingRequestFactory createRequestLoader(Context context);

    /**
     * Handles the locations request built by the request loader.
     *
     * @param request the request to run.
     */
    protected abstract void handleRequest(AbstractRequest request);

    /**
     * Dialog shown when the device's location cannot be found. Its button opens the location
     * settings.
     */
    public static class LocationErrorDialogFragment extends DialogFragment {

        /**
         * Public no-argument constructor, so the framework can recreate the fragment.
         */
        public LocationErrorDialogFragment() {
            super();
        }

        @Override
        public Dialog onCreateDialog(final Bundle savedInstanceState) {
            // The dialog is built here rather than passed in, so the framework can rebuild it when
            // it recreates the fragment.
            return new AlertDialog.Builder(getActivity())
                    .setTitle(StringResourceIds.levelup_location_not_found_title)
                    .setMessage(StringResourceIds.levelup_location_not_found_message)
                    .setPositiveButton(
                            StringResourceIds.levelup_location_not_found_positive_button_text,
                            new LocationSettingsClickListener(this)).create();
        }
    }
}
