/*
 * Stand-in for ActionBarSherlock's SherlockActionBarDrawerToggle (com.actionbarsherlock.app), which
 * is not in ActionBarSherlock 4.4.0: support-v4's ActionBarDrawerToggle, which does the work, plus
 * the handling of ActionBarSherlock's menu items.
 */
package com.actionbarsherlock.app;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.actionbarsherlock.view.MenuItem;

/**
 * Toggles the start drawer of a {@link DrawerLayout} from the home button of an
 * ActionBarSherlock action bar, and turns the drawer indicator with it.
 */
public class SherlockActionBarDrawerToggle extends ActionBarDrawerToggle {

    /**
     * The drawer layout that is toggled.
     */
    private final DrawerLayout mDrawerLayout;

    /**
     * @param activity the activity; a {@link ActionBarDrawerToggle.DelegateProvider} gives the
     *        {@link SherlockActionBarDrawerToggleDelegate}.
     * @param drawerLayout the drawer layout that is toggled.
     * @param drawerImageRes the drawable resource of the drawer indicator.
     * @param openDrawerContentDescRes the description of the "open drawer" action.
     * @param closeDrawerContentDescRes the description of the "close drawer" action.
     */
    public SherlockActionBarDrawerToggle(final Activity activity,
            final DrawerLayout drawerLayout, final int drawerImageRes,
            final int openDrawerContentDescRes, final int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes,
                closeDrawerContentDescRes);
        mDrawerLayout = drawerLayout;
    }

    /**
     * Opens or closes the start drawer when the item is the home button and the drawer
     * indicator is on.
     *
     * @param item the selected item.
     * @return true if the item was handled.
     */
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (null != item && android.R.id.home == item.getItemId() && isDrawerIndicatorEnabled()) {
            if (mDrawerLayout.isDrawerVisible(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            } else {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
            return true;
        }
        return false;
    }
}
