package com.meldelia.levelup.ui.fragment;

import com.actionbarsherlock.app.ActionBar.OnNavigationListener;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.adapter.CategoryAdapter;

/**
 * Helper object that handles the navigation list being activated by the user.
 */
final class CategoryNavigationListener implements OnNavigationListener {

    /**
     * The enclosing fragment.
     */
    final CategorySelectionListFragment fragment;

    /**
     * Create from the enclosing fragment.
     *
     * @param categorySelectionListFragment The enclosing fragment.
     */
    CategoryNavigationListener(
            final CategorySelectionListFragment categorySelectionListFragment) {
        fragment = categorySelectionListFragment;
    }

    @Override
    public boolean onNavigationItemSelected(final int index, final long itemId) {
        // The category adapter must exist before navigation starts; a null adapter fails here.
        final CategoryAdapter adapter =
                (CategoryAdapter) CoreUtils.checkNotNull(fragment.mLocationsAdapter);
        final Integer categoryId = (Integer) adapter.getItem(index);

        // A position with no category id selects category -1, while the index is still passed on
        // as given.
        if (null == categoryId) {
            /*
             * No category id at this position.
             */
            return fragment.updateSelection(-1, index);
        } else {
            /*
             * An explicit category is selected.
             */
            return fragment.updateSelection(categoryId, index);
        }
    }
}
