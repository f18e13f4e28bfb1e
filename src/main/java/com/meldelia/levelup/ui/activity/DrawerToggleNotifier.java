package com.meldelia.levelup.ui.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.actionbarsherlock.app.SherlockActionBarDrawerToggle;

/**
 * Notifies {@link BaseDrawerActivity}'s {@code DrawerListener}s when the drawer opens, closes,
 * slides or changes state.
 */
/* package */final class DrawerToggleNotifier extends SherlockActionBarDrawerToggle {
    /**
     * The {@link BaseDrawerActivity}.
     */
    /* package */final BaseDrawerActivity mBaseActivity;

    /**
     * Construct a new DrawerToggleNotifier.
     *
     * @param baseActivity the {@link BaseDrawerActivity}.
     * @param activity the {@link android.app.Activity}.
     * @param drawerLayout the {@link android.support.v4.widget.DrawerLayout}.
     * @param drawerImageRes the resource ID of the drawer indicator image.
     */
    DrawerToggleNotifier(final BaseDrawerActivity baseActivity, final Activity activity,
            final DrawerLayout drawerLayout, final int drawerImageRes) {
        super(activity, drawerLayout, drawerImageRes, 0, 0);
        this.mBaseActivity = baseActivity;
    }

    @Override
    public final void onDrawerOpened(final View drawerView) {
        // Super runs first so the toggle has updated before the menu and listeners react.
        super.onDrawerOpened(drawerView);
        // The menu is rebuilt on open and close only, not on slide or state changes, so menu items
        // can depend on whether the drawer is open.
        mBaseActivity.supportInvalidateOptionsMenu();

        // Iterates the live list; adding or removing a listener from inside a callback throws
        // ConcurrentModificationException.
        for (final DrawerLayout.DrawerListener listener : mBaseActivity.mDrawerListeners) {
            listener.onDrawerOpened(drawerView);
        }
    }

    @Override
    public final void onDrawerClosed(final View drawerView) {
        super.onDrawerClosed(drawerView);
        mBaseActivity.supportInvalidateOptionsMenu();

        for (final DrawerLayout.DrawerListener listener : mBaseActivity.mDrawerListeners) {
            listener.onDrawerClosed(drawerView);
        }
    }

    @Override
    public final void onDrawerSlide(final View drawerView, final float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);

        for (final DrawerLayout.DrawerListener listener : mBaseActivity.mDrawerListeners) {
            listener.onDrawerSlide(drawerView, slideOffset);
        }
    }

    @Override
    public final void onDrawerStateChanged(final int newState) {
        super.onDrawerStateChanged(newState);

        for (final DrawerLayout.DrawerListener listener : mBaseActivity.mDrawerListeners) {
            listener.onDrawerStateChanged(newState);
        }
    }
}
