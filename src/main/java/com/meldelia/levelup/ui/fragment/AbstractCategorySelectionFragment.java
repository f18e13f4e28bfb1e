package com.meldelia.levelup.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.actionbarsherlock.app.SherlockFragment;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.activity.AllLocationsListActivity;
import com.meldelia.levelup.ui.util.IdGenerator;

/**
 * Superclass of the category selection {@link Fragment}s.
 */
public abstract class AbstractCategorySelectionFragment extends SherlockFragment {

    /** ID of the content {@link android.support.v4.content.Loader}s used by this class. */
    static final int loaderId = IdGenerator.generateViewId();

    /**
     * Save/restore key for the current navigation position.
     */
    private static final String NAVIGATION_POSITION_KEY =
            FragmentArgKeys.getInstanceStateKey(AbstractCategorySelectionFragment.class, "mNavigationPosition");

    /**
     * Save/restore key for the currently selected category.
     */
    private static final String CATEGORY_KEY =
            FragmentArgKeys.getInstanceStateKey(AbstractCategorySelectionFragment.class, "mCategory");

    /** The currently selected navigation tab position. */
    int navigationPosition = Integer.MIN_VALUE;

    /** The currently selected category. */
    private int category = -1;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both fields use the same sentinels as their initial values: Integer.MIN_VALUE for no tab
        // and -1 for no category.
        if (null != savedInstanceState) {
            navigationPosition =
                    savedInstanceState.getInt(NAVIGATION_POSITION_KEY, Integer.MIN_VALUE);
            category = savedInstanceState.getInt(CATEGORY_KEY, -1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not just on creation.
        getLoaderManager().initLoader(loaderId,
                null,
                new CategorySelectionLoaderCallbacks(this));
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);

        bundle.putInt(NAVIGATION_POSITION_KEY, navigationPosition);
        bundle.putInt(CATEGORY_KEY, category);
    }

    /**
     * Update the index that has been selected.
     *
     * @param index the selected index.
     * @param navPosition the selected position in the navigation dropdown.
     * @return a boolean indicating whether or not the selection was successfully routed to a
     *         visible content fragment implementing {@link IndexSelectionListener}.
     */
    protected final boolean updateSelection(final int index, final int navPosition) {
        // The state is stored even when routing fails, so a saved state keeps the latest
        // selection.
        this.navigationPosition = navPosition;
        this.category = index;

        // The host must be an AllLocationsListActivity, otherwise this cast throws
        // ClassCastException.
        final AllLocationsListActivity activity = ((AllLocationsListActivity) getActivity());
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        final Fragment fragment = fragmentManager.findFragmentById(ResourceIds.levelup_activity_content);
        // A visible content fragment must implement IndexSelectionListener or the cast throws; a
        // hidden or missing one yields false.
        final IndexSelectionListener callback =
                (null != fragment && fragment.isVisible()) ? (IndexSelectionListener) fragment
                        : null;

        final boolean result;

        if (null != callback) {
            callback.onIndexSelected(index);
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Called when the cursor loads its data.
     *
     * @param data the cursor which has been primed with the target dataset.
     */
    protected abstract void onCursorLoaded(final Cursor data);

    /**
     * Called when the cursor is reset.
     */
    protected abstract void onCursorReset();
}
