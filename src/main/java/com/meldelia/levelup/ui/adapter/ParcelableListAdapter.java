package com.meldelia.levelup.ui.adapter;

import android.os.Parcelable;
import android.widget.ListAdapter;

import java.util.List;

/**
 * A {@link ListAdapter} whose items can be set.
 *
 * @param <T> the type of the items.
 */
public interface ParcelableListAdapter<T extends Parcelable> extends ListAdapter {

    /**
     * Sets the items to show.
     *
     * @param items the items.
     */
    void setItems(List<T> items);
}
