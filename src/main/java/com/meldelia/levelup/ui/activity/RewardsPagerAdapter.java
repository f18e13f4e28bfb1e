package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meldelia.levelup.ui.ArrayIds;

/**
 * The rewards pager adapter.
 */
/* package */final class RewardsPagerAdapter extends FragmentPagerAdapter {

    /**
     * The titles of the tabs.
     */
    /* package */final String[] tabTitles;

    /**
     * The fully-qualified class names of the fragments associated with the tabs.
     */
    /* package */final String[] fragmentClasses;

    /**
     * The application context.
     */
    private final Context appContext;

    /**
     * A {@link RewardsPagerAdapter}. Note that when adding a page you should
     * also add a tab title to {@link ArrayIds#rewards_tab_titles}, and a
     * fragment to {@link ArrayIds#rewards_fragment_classes}.
     * 
     * @param fm the fragment manager to use.
     * @param context the context to use for string resource extraction.
     */
    public RewardsPagerAdapter(final FragmentManager fm, final Context context) {
        // The application context is kept instead of the passed one so the adapter does not hold
        // on to an activity.
        super(fm);
        appContext = context.getApplicationContext();
        tabTitles = appContext.getResources().getStringArray(ArrayIds.rewards_tab_titles);
        fragmentClasses = appContext.getResources().getStringArray(
                ArrayIds.rewards_fragment_classes);
    }

    @Override
    public Fragment getItem(final int position) {
        // Both resource arrays must list pages in the same order and have the same length; a
        // position past the end of either array throws.
        return Fragment.instantiate(appContext, fragmentClasses[position]);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment array alone, so a shorter title array causes an
        // out-of-range title lookup.
        return fragmentClasses.length;
    }
}
