package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.widget.AdapterView;

import com.meldelia.levelup.ui.model.ProximateLocation;

import java.util.List;

public abstract class AbstractLocationsBaseListFragment extends AbstractContentFragment {

    /**
     * The on-click behavior for this fragment. Subclasses should set this in {@link
     * #initViews()}.
     */
    protected AdapterView.OnItemClickListener onItemClickListener;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initAdapter() runs before initViews(), so subclasses can bind the adapter while setting
        // up views and onItemClickListener.
        initAdapter();
        initViews();
    }

    /**
     * Load and initialize any views required for this fragment's list behavior, including binding
     * {@link #onItemClickListener} to the appropriate list view.
     */
    protected abstract void initViews();

    /**
     * Implement this method to actually perform a location ListAdapter refresh for the fragment.
     *
     * @param locations List of locations to set in the fragment's location list adapter
     */
    public abstract void setLocations(List<ProximateLocation> locations);

    /**
     * Initialize any adapters needed by this fragment.
     */
    protected abstract void initAdapter();

    /**
     * Implement this method to actually modify the loading state for the location's view.
     *
     * @param isLoading {@code true} if the location list is being loaded.
     */
    public abstract void setLoading(boolean isLoading);

    /**
     * @return the number of locations in the location list adapter
     */
    public abstract int getLocationCount();

    /**
     * Perform a hard reset on the location list adapter
     */
    public abstract void refreshLocations();

    /**
     * Called when fewer locations were loaded than were asked for.
     */
    public abstract void onFewerLocationsLoaded();

    /**
     * Shows the list or the empty view.
     *
     * @param hasLocations {@code true} if any location was loaded.
     */
    public abstract void setHasLocations(boolean hasLocations);

}
