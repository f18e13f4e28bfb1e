package com.meldelia.levelup.ui.fragment.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meldelia.levelup.core.util.Preconditions;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.StyleableIds;
import com.meldelia.levelup.ui.activity.BaseDrawerActivity;

import java.util.Arrays;
import java.util.Locale;

/**
 * The superclass for all navigation list fragments in the
 * {@link com.meldelia.levelup.ui.activity.BaseDrawerActivity}.
 * <p />
 * Override {@link #getNamesArrayRes}, {@link #getIconsArrayRes} and
 * {@link #getLabelsArrayRes} to use list navigation.
 */
public class NavigationFragment extends Fragment {

    /**
     * The strategy that this fragment will use to handle its navigation logic.
     */
    private NavigationStrategy mStrategy;

    /**
     * Fails at attach time, so the casts to BaseDrawerActivity in onActivityCreated and in both
     * strategies never meet another host type.
     */
    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);

        if (!(activity instanceof BaseDrawerActivity)) {
            throw new IllegalStateException(String.format(Locale.US,
                    "%s must be hosted by %s",
                    NavigationFragment.class.getName(),
                    BaseDrawerActivity.class.getName()));
        }
    }

    /**
     * Picks the strategy from the host theme's navigation mode. 1 selects list navigation and 3
     * selects drawer navigation. Any other value throws AssertionError, including the default 0
     * when the theme leaves the attribute unset.
     */
    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BaseDrawerActivity baseDrawerActivity = (BaseDrawerActivity) getActivity();

        final TypedArray attrs =
                baseDrawerActivity.obtainStyledAttributes(StyleableIds.LevelUpActivity);
        final int navigationMode;
        try {
            navigationMode = attrs
                    .getInt(StyleableIds.LevelUpActivity_levelup_navigationMode, 0);
        } finally {
            // The TypedArray is recycled even if getInt throws; the value has been copied out by
            // then.
            attrs.recycle();
        }

        switch (navigationMode) {
            case 1:
                // Action bar list navigation.
                mStrategy = new ListNavigationStrategy(this);
                break;
            case 3:
                // Drawer navigation.
                mStrategy = new DrawerNavigationStrategy(this);
                break;
            default:
                throw new AssertionError(String.format(Locale.US,
                        "Unknown navigation mode %d",
                        navigationMode));
        }

        // This is the only place mStrategy is set, so it stays null until the activity is created;
        // onResume and onPause check for that.
        mStrategy.setUp();

    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        // A fragment declared in layout XML must supply a view, so it gets an empty placeholder.
        // Otherwise the superclass default is returned.
        if (isInLayout()) {
            return inflater.inflate(Layout.levelup_view_empty, container, false);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (mStrategy != null) {
            mStrategy.resume();
        }
    }

    @Override
    public final void onPause() {
        // The strategy is paused before super.onPause, the reverse of the order used in onResume.
        if (mStrategy != null) {
            mStrategy.pause();
        }

        super.onPause();
    }

    /**
     * Get the resource ID of the string array containing the Java name of each
     * activity that shows up in the navigation list.
     *
     * @return a resource ID
     * @throws UnsupportedOperationException if not overridden
     */
    protected int getNamesArrayRes() {
        throw new UnsupportedOperationException("Override this method for list navigation.");
    }

    /**
     * Get the resource ID of the array containing icons for list navigation.
     *
     * @return the array resource for icons in the navigation list
     * @throws UnsupportedOperationException if not overridden
     */
    protected int getIconsArrayRes() {
        throw new UnsupportedOperationException("Override this method for list navigation.");
    }

    /**
     * Gets the resource ID of the array of {@link CharSequence CharSequences}
     * containing the visible labels to display in the navigation list.
     *
     * @return a resource ID
     * @throws UnsupportedOperationException if not overridden
     */
    protected int getLabelsArrayRes() {
        throw new UnsupportedOperationException("Override this method to for list navigation.");
    }

    /**
     * @param context the context for the activity which this fragment is
     *        attached to.
     * @param layoutResId the resource ID of the layout to use for the dropdown
     *        navigation.
     * @return the adapter used in the {@link #getActivity()} action bar list
     *         navigation.
     */
    final BaseAdapter createAdapter(final Context context, final int layoutResId) {
        // The adapter indexes names, icons and labels by the same position, so the icon and label
        // arrays need at least as many entries as names.
        final String[] activityNames = context.getResources().getStringArray(getNamesArrayRes());
        final CharSequence[] labels = context.getResources().getTextArray(getLabelsArrayRes());
        return new NavigationListAdapter(context, layoutResId, activityNames, getIconResIds(),
                labels);
    }

    /**
     * @return an array of drawable resource IDs that relate to the icons for
     *         this navigation list.
     */
    private int[] getIconResIds() {
        final TypedArray iconIds = getResources().obtainTypedArray(getIconsArrayRes());
        final int[] iconResIds;

        try {
            iconResIds = new int[iconIds.length()];

            for (int i = 0; i < iconIds.length(); i++) {
                // An entry that is not a resource reference is stored as -1.
                iconResIds[i] = iconIds.getResourceId(i, -1);
            }
        } finally {
            iconIds.recycle();
        }

        return iconResIds;
    }

    /**
     * @return the index in the array returned by {@link #getNamesArrayRes()}
     *         which matches the class name of {@link #getActivity()}.
     */
    final int getCurrentIndex() {
        final Activity activity = getActivity();
        Preconditions.checkNotNull(activity, "activity");

        final int namesArrayRes = getNamesArrayRes();
        final String[] activityList = activity.getResources().getStringArray(namesArrayRes);
        // Matches the runtime class name exactly. For names {"x.A", "x.B"} and host x.B the result
        // is 1; a subclass of x.B would not match.
        int currentIndex = Arrays.asList(activityList).indexOf(activity.getClass().getName());

        // A host activity missing from the names array is a resource setup error, and the message
        // names the array resource.
        if (-1 == currentIndex) {
            throw new AssertionError(String.format(Locale.US,
                    "Activity class name %s isn't in %s",
                    activity.getClass().getName(), activity.getResources().getResourceEntryName(
                            namesArrayRes)));
        }

        return currentIndex;
    }
}
