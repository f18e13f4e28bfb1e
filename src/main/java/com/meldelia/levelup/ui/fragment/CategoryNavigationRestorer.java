package com.meldelia.levelup.ui.fragment;

import android.support.v4.app.FragmentManager;

/**
 * Helper object that restores the navigation selection when the back stack is
 * changed.
 */
final class CategoryNavigationRestorer implements FragmentManager.OnBackStackChangedListener {

    /**
     * The enclosing fragment.
     */
    final CategorySelectionListFragment fragment;

    /**
     * Create from the enclosing fragment.
     *
     * @param categorySelectionListFragment The enclosing fragment.
     */
    CategoryNavigationRestorer(
            final CategorySelectionListFragment categorySelectionListFragment) {
        fragment = categorySelectionListFragment;
    }

    @Override
    public void onBackStackChanged() {
        // The options menu is rebuilt because a back stack change can change which items apply.
        fragment.getSherlockActivity().supportInvalidateOptionsMenu();

        final int index = fragment.navigationPosition;

        // Integer.MIN_VALUE marks no selection; otherwise the saved index is reapplied as if the
        // user picked it.
        if (Integer.MIN_VALUE != index) {
            fragment.mNavigationListener.onNavigationItemSelected(index, 0L);
        }
    }

}
