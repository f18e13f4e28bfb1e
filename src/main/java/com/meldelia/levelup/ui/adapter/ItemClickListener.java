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
     * @param ra the bound adapter.
     * @param rc a callback for click events.
     * @param rt the item clicked.
     * @param i the position clicked.
     */
    public ItemClickListener(
            final ItemPagerAdapter<R> ra, final ItemClickCallback<R> rc,
            final R rt, final int i) {
        this.adapter = ra;
        this.callback = rc;
        this.item = rt;
        this.position = i;
    }

    @Override
    public final void onClick(final View v) {
        // Reports the item captured when the page was created, not the adapter's current item. The
        // callback must be non-null; ItemPagerAdapter creates this listener only when it has one.
        this.callback.onItemClick(this.item);
    }

} // end class: ItemClickListener
