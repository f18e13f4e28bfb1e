package com.meldelia.levelup.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.meldelia.levelup.ui.R;

/**
 * Spinner adapter for the category navigation: an "all locations" row followed by the rows of a
 * {@link CursorLayoutAdapter} of categories.
 */
public final class CategoryAdapter implements SpinnerAdapter {

    /**
     * The context used to inflate the first row.
     */
    private final Context mContext;

    /**
     * The categories.
     */
    private final CursorLayoutAdapter mCategories;

    /**
     * String resource ID of the label of the first row.
     */
    private final int mAllLabelResId;

    /**
     * @param context the themed context used to inflate the first row.
     * @param categories the adapter of the categories.
     * @param allLabelResId string resource ID of the label of the first row.
     */
    public CategoryAdapter(final Context context, final CursorLayoutAdapter categories,
            final int allLabelResId) {
        mContext = context;
        mCategories = categories;
        mAllLabelResId = allLabelResId;
    }

    @Override
    public int getCount() {
        // One extra row for the "all" label. For example, 3 categories give 4 rows. The count is
        // never 0, which matches isEmpty.
        return mCategories.getCount() + 1;
    }

    /**
     * @param position the position.
     * @return null for the first row, otherwise the {@link Integer} category ID of the row.
     */
    @Override
    public Object getItem(final int position) {
        if (0 == position) {
            return null;
        }

        // Category rows are shifted by one: spinner position 1 is category 0.
        return mCategories.getItem(position - 1);
    }

    @Override
    public long getItemId(final int position) {
        // The ID is just the position, so IDs change when the categories change; hence
        // hasStableIds is false.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        if (0 == position) {
            final View view;
            if (null == convertView) {
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.levelup_list_item_locations_categories_header, parent, false);
            } else {
                // All rows share one view type, so a recycled category row can arrive here. It
                // must contain a text1 view.
                view = convertView;
            }
            ((TextView) view.findViewById(android.R.id.text1)).setText(mAllLabelResId);
            return view;
        }

        // Likewise, a recycled header view can be passed to the category adapter.
        return mCategories.getView(position - 1, convertView, parent);
    }

    @Override
    public View getDropDownView(final int position, final View convertView,
            final ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public int getItemViewType(final int position) {
        // A spinner allows a single view type; each row binds its own text1.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void registerDataSetObserver(final DataSetObserver observer) {
        // Observers go to the category adapter, so a cursor change refreshes the whole spinner,
        // header row included.
        mCategories.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(final DataSetObserver observer) {
        mCategories.unregisterDataSetObserver(observer);
    }
}
