/*
 * Adapts an int array of tip values to a spinner, one item per value, with the position doubling
 * as the item id. The closed spinner and the drop-down list inflate different platform layouts and
 * format the value with different string resources, reusing a recycled view when one is passed in.
 */
package com.meldelia.levelup.ui.fragment.tip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.meldelia.levelup.ui.DimenResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;

/** Simple {@link SpinnerAdapter} to show each tip value. */
@SuppressWarnings("javadoc")
final class TipValueAdapter extends BaseAdapter implements SpinnerAdapter {

    /**
     * Held as passed in, without a copy; every position indexes straight into this array.
     */
    private final int[] tipValues;

    /**
     * @param tipValues valid tip values.
     */
    public TipValueAdapter(final int[] tipValues) {
        this.tipValues = tipValues;
    }

    @Override
    public final int getCount() {
        return this.tipValues.length;
    }

    @Override
    public final Object getItem(final int position) {
        // The int is autoboxed to an Integer.
        return this.tipValues[position];
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View currentView = convertView;
        // Inflate only when no recycled view is offered; otherwise the old view is relabelled.
        if (null == currentView) {
            currentView =
                    View.inflate(parent.getContext(), android.R.layout.simple_spinner_item, null);
        }
        ((TextView) currentView.findViewById(android.R.id.text1)).setText(currentView.getContext()
                .getString(StringResourceIds.levelup_tip_title_format, this.tipValues[position]));

        return currentView;
    }

    @Override
    public final View getDropDownView(final int position, final View convertView,
            final ViewGroup parent) {
        View currentView = convertView;
        if (null == convertView) {
            currentView =
                    View.inflate(parent.getContext(), android.R.layout.simple_spinner_dropdown_item,
                            null);
            // The minimum height is set only on fresh inflation, so recycled rows keep the height
            // they got when first created.
            currentView.setMinimumHeight((int) parent.getContext().getResources()
                    .getDimension(DimenResourceIds.levelup_spinner_item_min_height));
        }

        // Drop-down rows use the entry format, while the closed spinner uses the title format.
        final String formattedString =
                currentView.getContext().getString(StringResourceIds.levelup_tip_entry_format,
                        this.tipValues[position]);

        ((TextView) currentView.findViewById(android.R.id.text1)).setText(formattedString);
        return currentView;

    }
}
