/*
 * Base activity that wraps its context for locale and an optional custom font, keeps the
 * indeterminate progress bar flags and a navigation mode across recreation, and, when the mode is
 * 3, puts any content passed to setContentView inside a navigation drawer layout. onCreate settles
 * mNavigationMode from saved state or the theme before a subclass calls setContentView, and
 * setContentView reads it to decide whether to wrap. The drawer toggle built during that wrapping
 * is then synced in onPostCreate and on configuration changes, and it takes home presses in
 * onOptionsItemSelected. A broadcast receiver is registered in onResume and removed in onPause.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActionBarDrawerToggle;
import com.actionbarsherlock.app.SherlockActionBarDrawerToggleDelegate;
import com.actionbarsherlock.view.MenuItem;
import com.meldelia.levelup.app.tracking.TrackedActivity;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.core.util.LocaleContexts;
import com.meldelia.levelup.ui.ActionBarStyleAttrs;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.StyleableIds;
import com.meldelia.levelup.ui.util.AbortBroadcastReceiver;
import com.meldelia.levelup.ui.util.ReceiverConfig;

import lib.font.custom.typeface.ActionBarFontUtils;
import lib.font.custom.typeface.FontContextWrapper;
import lib.font.custom.typeface.FontManager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adds navigation drawer behavior, custom fonts and progress bar state handling to an activity.
 */
public abstract class BaseDrawerActivity extends TrackedActivity implements
        ActionBarDrawerToggle.DelegateProvider {

    /**
     * Bundle key for {@link #mIsProgressBarIndeterminate}.
     */
    private static final String PROGRESS_BAR_INDETERMINATE_KEY = FragmentArgKeys.getKey(
            BaseDrawerActivity.class, "mIsProgressBarIndeterminate");

    /**
     * Bundle key for {@link #mIsProgressBarIndeterminateVisible}.
     */
    private static final String PROGRESS_BAR_INDETERMINATE_VISIBLE_KEY = FragmentArgKeys.getKey(
            BaseDrawerActivity.class, "mIsProgressBarIndeterminateVisible");

    /**
     * Bundle key for {@link #mNavigationMode}.
     */
    private static final String NAVIGATION_MODE_KEY = FragmentArgKeys.getKey(BaseDrawerActivity.class,
            "mNavigationMode");

    /**
     * The custom font name, empty if there is none.
     */
    private String mFontName;

    /**
     * The drawer toggle.
     */
    private SherlockActionBarDrawerToggle mDrawerToggle;

    /**
     * The drawer toggle delegate.
     */
    private SherlockActionBarDrawerToggleDelegate mDrawerToggleDelegate;

    /**
     * Whether the progress bar is indeterminate.
     */
    private boolean mIsProgressBarIndeterminate;

    /**
     * Whether the indeterminate progress bar is visible.
     */
    private boolean mIsProgressBarIndeterminateVisible;

    /**
     * The receiver configuration for the app-open check.
     */
    private ReceiverConfig mAppOpenReceiverConfig;

    /**
     * The current navigation mode.
     */
    /* package */int mNavigationMode;

    /**
     * Whether or not {@code setContentView()} has been called.
     */
    /* package */boolean mSetContentViewCalled;

    /**
     * An array of {@code DrawerListener}s.
     */
    public final ArrayList<DrawerLayout.DrawerListener> mDrawerListeners =
            new ArrayList<DrawerLayout.DrawerListener>();

    @Override
    protected void attachBaseContext(final Context newBase) {
        // The font name is read before calling super because hasCustomFont depends on it, and
        // attachBaseContext runs before onCreate; an empty resource string means no font wrapper
        // is used.
        mFontName = newBase.getResources().getString(StringResourceIds.levelup_font);

        // Locale wrapping is applied outermost, around the font wrapper when there is one.
        super.attachBaseContext(LocaleContexts.wrap(
                hasCustomFont() ? new FontContextWrapper(newBase) : newBase));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and before any content is set;
        // this makes the indeterminate spinner available for the flags restored below.
        requestWindowFeature((long) Window.FEATURE_INDETERMINATE_PROGRESS);

        super.onCreate(savedInstanceState);

        if (hasCustomFont()) {
            // Replaces the shared FontManager instance with one for this font on every creation.
            FontManager.sInstance = new FontManager(mFontName);
        }

        // At this point mNavigationMode still holds its default 0, so the home button flags are
        // applied to the action bar even for an activity that later turns out to be in mode 3.
        configureActionBar(true, true);

        /*
         * Restore activity state.
         */
        boolean progressBarIndeterminate = false;
        boolean progressBarIndeterminateVisible = false;
        int navigationMode = 0;

        // Saved state takes priority over the theme, so a recreated activity keeps the mode and
        // progress flags it had before, rather than the theme default.
        if (null != savedInstanceState) {
            progressBarIndeterminate = savedInstanceState.getBoolean(PROGRESS_BAR_INDETERMINATE_KEY,
                    false);
            progressBarIndeterminateVisible = savedInstanceState.getBoolean(
                    PROGRESS_BAR_INDETERMINATE_VISIBLE_KEY, false);
            navigationMode = savedInstanceState.getInt(NAVIGATION_MODE_KEY, 0);
        } else {

            // On first creation the mode comes from the theme's levelup_navigationMode attribute,
            // falling back to 0 when the theme does not set it.
            final TypedArray a = obtainStyledAttributes(StyleableIds.LevelUpActivity);
            try {
                navigationMode = a.getInt(StyleableIds.LevelUpActivity_levelup_navigationMode,
                        navigationMode);
            } finally {
                // The TypedArray is returned to the system pool here and must not be read
                // afterwards.
                a.recycle();
            }
        }

        /*
         * Set the navigation mode on the action bar based on the activity default.
         */
        if (mSetContentViewCalled) {
            // Guards the order of calls: content set before this point would already have been
            // wrapped, or left unwrapped, using a mode that is about to change.
            throw new IllegalStateException(
                    "setNavigationMode() must not be called after setContentView().");
        }
        mNavigationMode = navigationMode;

        final ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            // Modes 0 to 3 are accepted; mode 3 keeps a standard action bar because the drawer is
            // added by setContentView, and any other value, for example a saved 4, throws an
            // AssertionError.
            switch (navigationMode) {
                case 3:
                    // fall-through
                case 0:
                    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                    break;
                case 1:
                    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
                    break;
                case 2:
                    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
                    break;
                default:
                    throw new AssertionError(String.format(Locale.US,
                            "Unknown navigation mode %d", navigationMode));
            }
        }

        /*
         * Set the progress bar indeterminate state.
         */
        setSupportProgressBarIndeterminate(progressBarIndeterminate);
        // These overrides also record each flag, which is how onSaveInstanceState can persist
        // them.
        setSupportProgressBarIndeterminateVisibility(progressBarIndeterminateVisible);

        // Created after super.onCreate; onResume and onPause read this config, so it must exist
        // before the first resume.
        mAppOpenReceiverConfig = new ReceiverConfig(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        /*
         * Register the app-open check receiver, guarded by the app's own permission.
         */
        if (mAppOpenReceiverConfig.receiver == null) {
            // onPause clears the receiver, so a fresh instance is created for each resume.
            mAppOpenReceiverConfig.receiver = new AbortBroadcastReceiver();
        }
        // Only broadcasters holding the permission named by the package name plus
        // ".permission.CHECK_IS_APP_OPEN" can reach this receiver; the null scheduler delivers on
        // the main thread.
        mAppOpenReceiverConfig.context.registerReceiver(mAppOpenReceiverConfig.receiver,
                mAppOpenReceiverConfig.filter,
                mAppOpenReceiverConfig.context.getPackageName()
                        + ".permission.CHECK_IS_APP_OPEN", null);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The null check and the reset below pair each unregister with one earlier register, so a
        // second pause does not unregister again.
        if (mAppOpenReceiverConfig.receiver != null) {
            mAppOpenReceiverConfig.context.unregisterReceiver(mAppOpenReceiverConfig.receiver);
            mAppOpenReceiverConfig.receiver = null;
        }
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // mDrawerToggle is only set in mode 3, after setContentView has wrapped the layout, so
        // other modes skip this.
        if (mDrawerToggle != null) {
            /*
             * Sync the configuration state when the activity is loaded.
             */
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mDrawerToggle != null) {
            /*
             * Sync the configuration state when the activity is reloaded on configuration change.
             */
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the same three values, under the same keys, that the top of onCreate restores.
        outState.putBoolean(PROGRESS_BAR_INDETERMINATE_KEY, mIsProgressBarIndeterminate);
        outState.putBoolean(PROGRESS_BAR_INDETERMINATE_VISIBLE_KEY,
                mIsProgressBarIndeterminateVisible);
        outState.putInt(NAVIGATION_MODE_KEY, mNavigationMode);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // With a drawer the toggle gets first chance at every item and opens or closes the drawer
        // on home; without one, home acts as back. Unhandled items go to super.
        if (mDrawerToggle != null) {
            if (mDrawerToggle.onOptionsItemSelected(item)) {
                return true;
            }
        } else if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(final int layoutResId) {
        // Set first so the check in onCreate can detect setContentView running before it.
        mSetContentViewCalled = true;
        // In mode 3 the drawer layout becomes the root, the requested layout is inflated into its
        // content container, and only then is the root attached to the window.
        if (3 == mNavigationMode) {
            final ViewGroup parent = inflateNavigationDrawer();
            final ViewGroup content = findContentContainer(parent);
            getLayoutInflater().inflate(layoutResId, content);
            super.setContentView(parent);
            // Must follow super.setContentView because setUpNavigationDrawer finds the
            // DrawerLayout through the activity's attached views.
            setUpNavigationDrawer();
        } else {
            super.setContentView(layoutResId);
        }
    }

    @Override
    public void setContentView(final View view) {
        mSetContentViewCalled = true;
        // Same wrapping as the layout-ID overload, but the given view is added to the content
        // container directly.
        if (3 == mNavigationMode) {
            final ViewGroup parent = inflateNavigationDrawer();
            final ViewGroup content = findContentContainer(parent);
            content.addView(view);
            super.setContentView(parent);
            setUpNavigationDrawer();
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        mSetContentViewCalled = true;
        // In mode 3 the given params apply to the view inside the content container, not to the
        // drawer root.
        if (3 == mNavigationMode) {
            final ViewGroup parent = inflateNavigationDrawer();
            final ViewGroup content = findContentContainer(parent);
            content.addView(view, params);
            super.setContentView(parent);
            setUpNavigationDrawer();
        } else {
            super.setContentView(view, params);
        }
    }

    @Override
    public void setSupportProgressBarIndeterminate(final boolean indeterminate) {
        // The flag is recorded before delegating so the saved state always matches the last
        // requested value.
        mIsProgressBarIndeterminate = indeterminate;
        super.setSupportProgressBarIndeterminate(indeterminate);
    }

    @Override
    public void setSupportProgressBarIndeterminateVisibility(final boolean visible) {
        mIsProgressBarIndeterminateVisible = visible;
        super.setSupportProgressBarIndeterminateVisibility(visible);
    }

    @Override
    public final ActionBarDrawerToggle.Delegate getDrawerToggleDelegate() {
        return mDrawerToggleDelegate;
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return CoreUtils.nonNull(super.getSupportFragmentManager());
    }

    @Override
    public Context getApplicationContext() {
        return CoreUtils.nonNull(super.getApplicationContext());
    }

    /**
     * Configures the action bar.
     * 
     * @param homeButtonEnabled whether or not home button is enabled.
     * @param displayHomeAsUp whether or not to display the home as up button.
     */
    protected final void configureActionBar(final boolean homeButtonEnabled,
            final boolean displayHomeAsUp) {

        // The action bar title view is looked up by its resource name at runtime through
        // getIdentifier rather than through a compiled constant.
        final int titleId = getResources().getIdentifier("action_bar_title", "id", "android");

        final TextView title = (TextView) findViewById(titleId);

        ActionBarFontUtils.applyFont(this, title, this.getResources().getString(
                StringResourceIds.levelup_font_actionbar));

        // In mode 3 the home button flags are left alone here, since the drawer toggle handles the
        // home button.
        if (3 != mNavigationMode) {
            final ActionBar actionBar = getSupportActionBar();
            if (null != actionBar) {
                actionBar.setHomeButtonEnabled(homeButtonEnabled);
                actionBar.setDisplayHomeAsUpEnabled(displayHomeAsUp);
            }
        }
    }

    /**
     * Find the main content container.
     * 
     * @param parent the navigation drawer view.
     * @return the content container.
     */
    private ViewGroup findContentContainer(final ViewGroup parent) {
        // Precondition: only valid in mode 3, where the layout comes from
        // levelup_navigation_drawer.
        if (3 != mNavigationMode) {
            throw new IllegalStateException(
                    "Drawer navigation mode is required to find the content container.");
        }

        final ViewGroup content = (ViewGroup) parent.findViewById(
                ResourceIds.levelup_drawer_content);
        // The drawer layout resource must contain a ViewGroup with this ID, or wrapping cannot
        // proceed.
        if (null == content) {
            throw new AssertionError(
                    "Could not find view with ID R.id.levelup_drawer_content in layout");
        }
        return content;
    }

    /**
     * Get the shadow drawable resource from the theme.
     * 
     * @return the shadow drawable resource or zero if there is none.
     */
    private int getDrawerShadowResId() {

        // Zero means no shadow; setUpNavigationDrawer then skips setting one.
        int shadowRes = 0;

        final TypedArray a = obtainStyledAttributes(new int[] {
            ActionBarStyleAttrs.levelup_navigationDrawerShadow,
        });
        try {
            shadowRes = a.getResourceId(0, shadowRes);
        } finally {
            a.recycle();
        }

        return shadowRes;
    }

    /**
     * Check if a custom font has been specified in the resources.
     * 
     * @return true if a custom font has been set.
     */
    private boolean hasCustomFont() {
        // Null and empty both count as no custom font.
        return !TextUtils.isEmpty(mFontName);
    }

    /**
     * Inflates the navigation drawer.
     * 
     * @return the inflated view.
     */
    private ViewGroup inflateNavigationDrawer() {
        // Inflated with no parent; setContentView later attaches the result as the window content.
        final ViewGroup parent = (ViewGroup) getLayoutInflater().inflate(
                Layout.levelup_navigation_drawer, null);
        return CoreUtils.nonNull(parent);
    }

    /**
     * Set up the navigation drawer.
     * <p>
     * Assumes that we are already in drawer navigation mode.
     */
    private void setUpNavigationDrawer() {
        // getDrawerToggleDelegate returns null until this has run, that is until content is set in
        // mode 3.
        mDrawerToggleDelegate = new SherlockActionBarDrawerToggleDelegate(this);

        final DrawerLayout drawerLayout;
        drawerLayout = (DrawerLayout) findViewById(ResourceIds.levelup_drawer_layout);

        // The inflated drawer layout must contain a DrawerLayout with this ID.
        if (null == drawerLayout) {
            throw new AssertionError("Could not find DrawerLayout with ID R.id.levelup_drawer_layout");
        }

        final int shadowRes = getDrawerShadowResId();

        if (0 != shadowRes) {

            final Drawable shadowDrawable = drawerLayout.getResources().getDrawable(shadowRes);

            /*
             * Apply the shadow to the side where the start drawer resides.
             */
            drawerLayout.setDrawerShadow(shadowDrawable, GravityCompat.START);
        }

        // The activity is passed twice: as the BaseDrawerActivity whose mDrawerListeners the
        // notifier forwards to, and as the plain Activity the toggle needs; the theme's up
        // indicator is used as the drawer image.
        mDrawerToggle = new DrawerToggleNotifier(this, this, drawerLayout,
                mDrawerToggleDelegate.getThemeUpIndicatorResId());

        // setDrawerListener keeps a single listener, so other code should add to mDrawerListeners,
        // which this toggle forwards every drawer event to.
        drawerLayout.setDrawerListener(mDrawerToggle);
    }
}
