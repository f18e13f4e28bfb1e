package com.meldelia.levelup.ui.fragment.navigation;

import android.content.Context;
import android.content.Intent;

import com.actionbarsherlock.app.ActionBar;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * The {@link ActionBar.OnNavigationListener} that starts the activity chosen
 * in the navigation list.
 */
final class ListNavigationListener implements ActionBar.OnNavigationListener {

    /**
     * The strategy which owns this listener.
     */
    private final ListNavigationStrategy strategy;

    /**
     * Construct a listener for {@code strategy}.
     *
     * @param toListenFor the {@link ListNavigationStrategy} for which to listen
     */
    ListNavigationListener(final ListNavigationStrategy toListenFor) {
        this.strategy = toListenFor;
    }

    @Override
    public final boolean onNavigationItemSelected(final int itemPosition, final long itemId) {
        boolean retval = true;
        Context activity = strategy.fragment.getActivity();
        String[] activityList =
                activity.getResources().getStringArray(strategy.fragment.getNamesArrayRes());
        // itemPosition indexes the names array. The adapter uses the position as its id, so itemId
        // carries the same number.
        String className = activityList[itemPosition];

        // Choosing the current activity's entry starts nothing and returns false, as when resume
        // reselects it.
        if (!activity.getClass().getName().equals(className)) {
            Intent activityIntent = IntentFactory.createIntent(activity, className);
            activity.startActivity(activityIntent);
        } else {
            retval = false;
        }

        return retval;
    }

}
