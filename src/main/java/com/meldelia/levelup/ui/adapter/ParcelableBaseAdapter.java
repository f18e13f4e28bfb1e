package com.meldelia.levelup.ui.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meldelia.levelup.core.util.CoreUtils;

import java.util.List;

/**
 * Adapter for binding parcelable objects to a layout.
 *
 * @param <T> object to be bound to the adapter. Must be parcelable.
 */
public abstract class ParcelableBaseAdapter<T extends Parcelable> extends BaseAdapter
        implements ParcelableListAdapter<T> {

    /**
     * Get the layout resource ID for use with {@link android.view.LayoutInflater}.
     *
     * @return int
     */
    protected abstract int getLayoutResId();

    public abstract T getItemAt(int position);

    @Override
    public Object getItem(final int position) {
        // Delegates so that subclasses supply items only through the typed getItemAt.
        return this.getItemAt(position);
    }

    /**
     * Binds a given object to a view.
     *
     * @param view to be populated.
     * @param object to bind to the view.
     */
    protected abstract void bindItemView(View view, T object);

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        final View view;

        // A recycled view is reused without any type check, so one layout is assumed for every
        // row.
        if (convertView == null) {
            // Inflating with a null root ignores layout parameters on the layout's root element.
            view = View.inflate(parent.getContext(), getLayoutResId(), null);
            CoreUtils.nullThrows(view);
        } else {
            view = convertView;
        }

        // Binding runs for both new and recycled views, so bindItemView must reset every field it
        // sets.
        bindItemView(view, getItemAt(position));

        return view;
    }

    @Override
    public abstract void setItems(List<T> objects);

} // end class: ParcelableBaseAdapter
