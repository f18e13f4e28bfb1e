package com.meldelia.levelup.ui.adapter;

import android.view.View;

/**
 * A listener for use with view click callbacks.
 *
 * @param <R> the type of item displayed by this pager.
 */
/* package */final class ItemClickListener<R> implements View.OnClickListener {

    /**
     * The adapter that this listener will be bound to.
     */
    private final ItemPagerAdapter<R> adapter;
    /**
     * A listener to respond to clicks.
     */
    private final ItemClickCallback<R> callback;
    /**
     * The item that this listener will respond to.
     */
    private final R item;
    /**
     * The position in the list this listener will respond to.
     */
    private final int position;

    /**
     * @param adapter the bound adapter.
     * @param callback a callback for click events.
     * @param item the item clicked.
     * @param position the position clicked.
     */
    public ItemClickListener(
            final ItemPagerAdapter<R> adapter, final ItemClickCallback<R> callback,
            final R item, final int position) {
        this.adapter = adapter;
        this.callback = callback;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        // Reports the item captured when the page was created, not the adapter's current item. The
        // callback must be non-null; ItemPagerAdapter creates this listener only when it has one.
        this.callback.onItemClick(this.item);
    }

} // end class: ItemClickListener
