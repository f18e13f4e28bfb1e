/*
 * Stand-in for ActionBarSherlock's SherlockActionBarDrawerToggleDelegate
 * (com.actionbarsherlock.app), which is not in ActionBarSherlock 4.4.0: lets support-v4's
 * ActionBarDrawerToggle read the theme's up indicator and set the indicator and its description on
 * the activity's action bar.
 */
package com.actionbarsherlock.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActionBarDrawerToggle;
import android.util.TypedValue;

import com.actionbarsherlock.R;

/**
 * The {@link ActionBarDrawerToggle.Delegate} of an ActionBarSherlock activity.
 */
public class SherlockActionBarDrawerToggleDelegate implements ActionBarDrawerToggle.Delegate {

    /**
     * The activity whose action bar is toggled.
     */
    private final Activity mActivity;

    /**
     * @param activity the activity whose action bar is toggled.
     */
    public SherlockActionBarDrawerToggleDelegate(final Activity activity) {
        mActivity = activity;
    }

    /**
     * @return the drawable resource of the theme's up indicator (homeAsUpIndicator), or
     *         ActionBarSherlock's dark up arrow if the theme has none.
     */
    public int getThemeUpIndicatorResId() {
        final TypedValue value = new TypedValue();
        if (mActivity.getTheme().resolveAttribute(R.attr.homeAsUpIndicator, value, true)
                && 0 != value.resourceId) {
            return value.resourceId;
        }
        return R.drawable.abs__ic_ab_back_holo_dark;
    }

    @Override
    public Drawable getThemeUpIndicator() {
        return mActivity.getResources().getDrawable(getThemeUpIndicatorResId());
    }

    @Override
    public void setActionBarUpIndicator(final Drawable themeImage, final int contentDescRes) {
        final android.app.ActionBar actionBar = mActivity.getActionBar();
        if (null != actionBar) {
            actionBar.setHomeAsUpIndicator(themeImage);
            actionBar.setHomeActionContentDescription(contentDescRes);
        }
    }

    @Override
    public void setActionBarDescription(final int contentDescRes) {
        final android.app.ActionBar actionBar = mActivity.getActionBar();
        if (null != actionBar) {
            actionBar.setHomeActionContentDescription(contentDescRes);
        }
    }
}
