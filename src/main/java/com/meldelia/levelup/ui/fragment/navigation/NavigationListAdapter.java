package com.meldelia.levelup.ui.fragment.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldelia.levelup.ui.DimenIds;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;

/**
 * A {@link BaseAdapter} for navigation between LevelUp activities.
 * <p />
 * Synchronization: This class is not thread-safe. You should never call methods
 * of this class from other threads.
 */
final class NavigationListAdapter extends BaseAdapter {

    /**
     * The context for this adapter.
     */
    private final Context context;

    /**
     * The {@link LayoutInflater} for this context.
     */
    private final LayoutInflater inflater;

    /**
     * The layout resource ID to inflate for the main view.
     */
    private final int layoutResId;

    /**
     * The Java class names of the activities.
     */
    private final String[] names;

    /**
     * The array of drawable resource IDs to use as icons.
     */
    private final int[] iconResIds;

    /**
     * The labels for these items.
     */
    private final CharSequence[] labels;

    /**
     * Constructs a {@link NavigationListAdapter} using the specified
     * parameters.
     *
     * @param currentContext the context for which this adapter is instantiated
     * @param viewLayoutResId the resource ID of the main layout to inflate
     * @param namesArray the String array of Java class names
     * @param iconsArray the array of drawable resource IDs
     * @param labelsArray an array of {@link CharSequence}
     */
    public NavigationListAdapter(final Context currentContext, final int viewLayoutResId,
            final String[] namesArray, final int[] iconsArray, final CharSequence[] labelsArray) {

        // The arrays are kept as passed. getCount uses names.length, so shorter icon or label
        // arrays throw ArrayIndexOutOfBoundsException in createItemView.
        this.context = currentContext;
        this.inflater = LayoutInflater.from(currentContext);
        this.layoutResId = viewLayoutResId;
        this.names = namesArray;
        this.iconResIds = iconsArray;
        this.labels = labelsArray;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(final int position) {
        return names[position];
    }

    @Override
    public long getItemId(final int position) {
        // The position is the id; the navigation listener looks up entries by position.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        return createItemView(layoutResId, position, convertView, parent);
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        // Dropdown rows always use the spinner dropdown layout, whatever layoutResId was given.
        return createItemView(Layout.sherlock_spinner_dropdown_item, position, convertView, parent);
    }

    /**
     * Creates a view that can be used in either the drawer, or as a spinner
     * view.
     *
     * @param resId the actual view to inflate
     * @param position which position we are in
     * @param convertView the view to recycle
     * @param parent the parent to attach to
     * @return a view configured to hold a navigation activity item
     */
    private View createItemView(final int resId, final int position, final View convertView,
            final ViewGroup parent) {

        final int viewType = getItemViewType(position);
        View view = null;
        final TextView textView;

        if (convertView != null) {
            Integer tag =
                    (Integer) convertView.getTag(ResourceIds.levelup_list_item_view_type);
            // Reuses only a convert view tagged with the same view type; an untagged view is
            // replaced by a fresh inflate.
            if (tag != null && viewType == tag) {
                view = convertView;
            }
        }
        if (view == null) {
            view = inflater.inflate(resId, parent, false);
            textView = (TextView) view.findViewById(android.R.id.text1);

            // Padding is set only on a fresh inflate, because a reused view already has it.
            textView.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(
                    DimenIds.levelup_padding_start));
        } else {
            textView = (TextView) view.findViewById(android.R.id.text1);
        }

        textView.setText(labels[position]);
        // The icon goes on the left; an id of 0 means no drawable on that side.
        textView.setCompoundDrawablesWithIntrinsicBounds(iconResIds[position], 0, 0, 0);

        // The tag is written on every call so this view can be recognised when it is offered back
        // as a convert view.
        view.setTag(ResourceIds.levelup_list_item_view_type, Integer.valueOf(viewType));

        return view;
    }
}
