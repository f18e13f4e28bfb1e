package com.meldelia.levelup.ui.fragment;

import android.support.v4.app.LoaderManager;
import android.widget.AdapterView;

import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.util.IdGenerator;

import java.util.List;

/**
 * Base of the loader callbacks that load the locations of an
 * {@link AbstractLocationsBaseListFragment}.
 */
public abstract class LocationsLoaderCallbacks implements
        LoaderManager.LoaderCallbacks<List<ProximateLocation>> {

    /**
     * ID of the locations loader.
     */
    public static final int LOADER_ID = IdGenerator.generateViewId();

    /**
     * ID of the loader these callbacks serve.
     */
    protected final int loaderId = LOADER_ID;

    /**
     * The fragment to call back into.
     */
    protected final AbstractLocationsBaseListFragment fragment;

    /**
     * The click listener of the fragment's list.
     */
    protected final AdapterView.OnItemClickListener clickListener;

    /**
     * @param fragment the fragment to call back into.
     * @param clickListener the click listener of the fragment's list.
     */
    public LocationsLoaderCallbacks(final AbstractLocationsBaseListFragment fragment,
            final AdapterView.OnItemClickListener clickListener) {
        // Both arguments are kept as given. loaderId is always LOADER_ID, so every subclass serves
        // the same loader slot, and a fragment can use only one of them at a time.
        this.fragment = fragment;
        this.clickListener = clickListener;
    }
}
