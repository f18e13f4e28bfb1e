package com.meldelia.levelup.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Maps items to views suitable for use with a ViewPager.
 */
public abstract class ItemPagerAdapter<T> extends PagerAdapter {

    private final Context context;
    private final ItemClickCallback<T> clickCallback;
    private List<T> items;

    /**
     * Constructs a new adapter.
     * 
     * @param context within which this adapter is used
     * @param items to bind to pages in this pager
     * @param clickCallback a means of handling click events on an item
     */
    public ItemPagerAdapter(final Context context, final List<T> items,
            final ItemClickCallback<T> clickCallback) {
        // Only the application context is kept, and pages are inflated with it.
        this.context = context.getApplicationContext();
        // setItems is final, so this call reaches no subclass code. The click callback is still
        // unassigned at this point.
        setItems(items);
        this.clickCallback = clickCallback;
    }

    /**
     * Bind a view to an item in the visible pager list.
     * 
     * @param view to be bound
     * @param item to bind to the view
     */
    public abstract void bindItemView(final View view, final T item);

    @Override
    public final void destroyItem(final ViewGroup collection, final int position,
            final Object view) {
        // Clears the listener set when the page was created, under the same condition, dropping
        // its reference to the item.
        if (this.clickCallback != null) {
            ((View) view).setOnClickListener(null);
        }
        collection.removeView((View) view);
    }

    @Override
    public final int getItemPosition(final Object object) {
        return -2; // POSITION_NONE
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    /**
     * Get a single item from the ViewPager data set.
     * 
     * @param position to index into the data set
     * @return a single item backing views in the ViewPager
     */
    private T getItem(final int position) {
        return items.get(position);
    }

    /**
     * Get the layout resource ID for use with {@link LayoutInflater}.
     * 
     * @return res id
     */
    protected abstract int getLayoutResId();

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate against the container without attaching, then add the view once below.
        final View inflatedView =
                inflater.inflate(getLayoutResId(), container, false);
        bindItemView(inflatedView, getItem(position));
        container.addView(inflatedView);

        // A listener is attached only when a callback was given. It captures the item and position
        // at creation time.
        if (this.clickCallback != null) {
            inflatedView.setOnClickListener(new ItemClickListener<T>(
                    this, this.clickCallback, getItem(position), position));
        }

        // The page view itself is the key, and the identity check in isViewFromObject(View, Object)
        // depends on this.
        return inflatedView;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object key) {
        return view == key;
    }

    /**
     * Set the data set for the pager.
     * 
     * @param items list of items to be displayed in the adapter
     */
    public final void setItems(final List<T> items) {
        // The list is stored as given, not copied.
        this.items = items;
        notifyDataSetChanged();
    }

} // end class: ItemPagerAdapter
