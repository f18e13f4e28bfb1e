package com.meldelia.levelup.ui.fragment.navigation;

import com.actionbarsherlock.app.ActionBar;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.activity.BaseDrawerActivity;

/**
 * A strategy for handling action bar list navigation.
 */
final class ListNavigationStrategy implements NavigationStrategy {

    /**
     * The fragment that owns this strategy.
     */
    final NavigationFragment fragment;

    /**
     * The index of the current activity in the navigation list.
     */
    private int selectedIndex;

    /**
     * Construct a {@link ListNavigationStrategy} to manage {@code fragment}.
     *
     * @param toManage the {@link NavigationFragment} that created this object
     */
    ListNavigationStrategy(final NavigationFragment toManage) {
        this.fragment = toManage;
    }

    @Override
    public final void setUp() {
        // getCurrentIndex throws AssertionError when the host is not in the names array, so setup
        // stops before the action bar is changed.
        selectedIndex = fragment.getCurrentIndex();
        BaseDrawerActivity baseDrawerActivity = (BaseDrawerActivity) fragment.getActivity();
        ActionBar actionBar = baseDrawerActivity.getSupportActionBar();

        // The mask clears only DISPLAY_SHOW_TITLE so the list replaces the title; other display
        // options are left unchanged.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setListNavigationCallbacks(
                fragment.createAdapter(actionBar.getThemedContext(), Layout.sherlock_spinner_item),
                new ListNavigationListener(this));
    }

    @Override
    public final void resume() {
        BaseDrawerActivity baseDrawerActivity = (BaseDrawerActivity) fragment.getActivity();
        ActionBar actionBar = baseDrawerActivity.getSupportActionBar();

        // Reselects the host's own entry on every resume. The listener then returns false and
        // starts nothing.
        actionBar.setSelectedNavigationItem(selectedIndex);
    }

    @Override
    public final void pause() {
        // no-op
    }
}
