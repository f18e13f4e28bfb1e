/*
 * Keeps the adapter's items in a read-only list that setItems replaces wholesale and then
 * announces to observers. Positions double as item IDs.
 */
package com.meldelia.levelup.ui.adapter;

import android.os.Parcelable;

import com.meldelia.levelup.core.util.CoreUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter backed by an unmodifiable list of parcelable items.
 * 
 * @param <T> object to be bound to the adapter
 */
public abstract class ListBackedAdapter<T extends Parcelable> extends
        ParcelableBaseAdapter<T> {

    /**
     * Starts empty, so getCount() is 0 until setItems is called.
     */
    private List<T> items =
            CoreUtils.nullThrows(Collections
                    .unmodifiableList(new ArrayList<T>()));

    @Override
    public Object getItem(final int position) {
        return getItemAt(position);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final T getItemAt(final int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // The ID is the position itself, so an ID follows the slot rather than the item once the
        // list changes.
        return position;
    }

    @Override
    public final void setItems(final List<T> items) {
        // unmodifiableList wraps the caller's list without copying, so later changes to that list
        // show here without a notification. A null list throws here.
        this.items =
                CoreUtils.nullThrows(Collections
                        .unmodifiableList(items));
        // Observers such as a wrapping HeaderWrapperAdapter rebuild their sections on this
        // notification.
        notifyDataSetChanged();
    }
}
