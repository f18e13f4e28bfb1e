package com.meldelia.levelup.ui.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v4.util.SparseArrayCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.WrapperListAdapter;

import com.meldelia.levelup.ui.R;

import java.util.ArrayList;

/**
 * Wrap a list adapter to provide section headers.
 *
 * @param <O> the type of object held by the section.
 * @param <L> the type of the list adapter being wrapped.
 */
public abstract class HeaderWrapperAdapter<O, L extends ListAdapter>
        implements SpinnerAdapter, WrapperListAdapter {

    /**
     * Notifies the observers registered on this adapter.
     */
    final DataSetObservable notifier = new DataSetObservable();

    private final L wrappedAdapter;
    private final DataSetObserver wrapperObserver;

    private final SectionCallback<O, L> sectionCallback;
    private final SectionInserter<O, L> inserter;

    /**
     * One entry per position of the aggregated list.
     * <p>
     * For positions backed by {@link #wrappedAdapter}, the entry is the number
     * of section headers placed before that position.
     * <p>
     * Positions occupied by section headers hold -1.
     */
    final ArrayList<Integer> positions;

    /**
     * Contains the objects that will be displayed as section headers.
     */
    final SparseArrayCompat<O> sections;

    /**
     * Create a new section adapter.
     *
     * @param wrapped an implementation of {@link ListAdapter} to wrap.
     * @param sectionizer a callback to create and place section objects.
     */
    public HeaderWrapperAdapter(final L wrapped, final SectionCallback<O, L> sectionizer) {
        this.positions = new ArrayList<Integer>();

        this.inserter = new InserterImpl(this);
        this.wrappedAdapter = wrapped;
        this.wrapperObserver = new WrapperDataSetObserver(this);
        // Changes in the wrapped adapter reach this adapter's own observers only through this
        // registration; see WrapperDataSetObserver.
        this.wrappedAdapter.registerDataSetObserver(this.wrapperObserver);

        this.sectionCallback = sectionizer;

        this.sections = new SparseArrayCompat<O>();

        // Runs last because it uses positions, sections, the inserter and the callback, all of
        // which must be assigned above.
        this.rebuildSections();
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // Header rows are disabled through isEnabled, so not every item is enabled.
        return false;
    }

    @Override
    public final int getCount() {
        // Every header takes a row of its own, so the aggregated count is wrapped items plus
        // headers.
        return this.wrappedAdapter.getCount() + this.sections.size();
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        return this.getSectionAwareView(position, convertView, parent, true);
    }

    @Override
    public final Object getItem(final int position) {

        if (this.isSectionPosition(position)) {
            // Header rows have no item, so callers get null.
            return null;
        }

        return this.wrappedAdapter.getItem(this.toWrappedPosition(position));
    }

    @Override
    public final long getItemId(final int position) {

        if (this.isSectionPosition(position)) {
            // Header ids come from the aggregated position. For example, a header at position 3
            // gets 65538. They move when rows shift, and hasStableIds returns false.
            return 65535L + position;
        }

        return this.wrappedAdapter.getItemId(this.toWrappedPosition(position));
    }

    @Override
    public int getItemViewType(final int position) {

        if (this.isSectionPosition(position)) {
            // Type 0 is reserved for headers and wrapped types are shifted up by one.
            // getViewTypeCount must therefore stay one more than the wrapped count.
            return 0;
        }

        return this.wrappedAdapter.getItemViewType(this.toWrappedPosition(position)) + 1;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        return this.getSectionAwareView(position, convertView, parent, false);
    }

    /**
     * Get the layout resource ID for use with {@link android.view.LayoutInflater}.
     *
     * @return int
     */
    protected abstract int getLayoutResId();

    @Override
    public final int getViewTypeCount() {
        return 1 + this.wrappedAdapter.getViewTypeCount();
    }

    @Override
    public final L getWrappedAdapter() {
        return this.wrappedAdapter;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isEmpty() {
        // Headers are inserted only while iterating wrapped items, so an empty wrapped adapter
        // means no rows at all.
        return this.wrappedAdapter.isEmpty();
    }

    @Override
    public boolean isEnabled(final int position) {
        return !this.isSectionPosition(position);
    }

    /**
     * Determines if a given position maps to a inserted element.
     *
     * @param position into the adapter.
     * @return true if the given position contains a inserted element.
     */
    private boolean isSectionPosition(final int position) {
        // A header position is one with a non-null entry in sections. A null section object would
        // count as no header.
        return this.sections.get(position) != null;
    }

    /**
     * Populate a new view to represent a given position.
     *
     * @param position of the list item being inflated.
     * @param parent of the view to be inflated.
     * @param dropDown true if the view is being inflated as a spinner drop-down
     *        view rather than a plain view.
     * @return the new view.
     */
    protected View newSectionView(final int position, final ViewGroup parent,
            final boolean dropDown) {
        return View.inflate(parent.getContext(), this.getLayoutResId(), null);
    }

    @Override
    public void registerDataSetObserver(final DataSetObserver observer) {
        this.notifier.registerObserver(observer);
    }

    /**
     * Rebuilds the mapping from positions to indices in the wrapped adapter.
     */
    /* package */final void rebuildSections() {
        this.sections.clear();
        this.positions.clear();
        final int wrappedCount = this.wrappedAdapter.getCount();

        // The first item sees null as its previous item.
        Object previous = null;
        // Example: three items with headers before the first and third give positions [-1, 1, 1,
        // -1, 2] and header keys 0 and 3. Aggregated position 4 maps to wrapped item 4 - 2 = 2.
        for (int i = 0; i < wrappedCount; i++) {
            final Object object = this.wrappedAdapter.getItem(i);

            // The callback runs before this item's entry is added. A header it inserts for item i
            // therefore lands just above it, and sections.size() below already counts it.
            this.sectionCallback.sectionize(
                    this.inserter, object, previous, i);

            previous = object;

            /*
             * Store the number of sections placed before this object.
             */
            this.positions.add(i + this.sections.size(), this.sections.size());
        }
    }

    /**
     * Handle binding an inflated section view.
     *
     * @param view the view being bound.
     * @param obj the object being bound to the view.
     * @param position in the adapter.
     */
    protected abstract void bindSectionView(View view, O obj, int position);

    /**
     * Populate an element to be inserted given its item position and view.
     *
     * @param position of the list item being inflated.
     * @param convertView a view being recycled.
     * @param parent of the view to be inflated.
     * @param dropDown true if the item is being inflated as a spinner drop-down
     *            view rather than a plain item.
     * @return the constructed view to represent the item.
     */
    private View getSectionAwareView(final int position, final View convertView,
            final ViewGroup parent, final boolean dropDown) {
        // Each returned view is tagged with its type, so a recycled view is reused only for a row
        // of the same type. Otherwise the wrapped adapter gets null and never receives a header
        // view.
        final int viewType = this.getItemViewType(position);

        View view = null;
        if (convertView != null) {
            final Integer typeFromTag = (Integer) convertView.getTag(
                    R.id.levelup_list_item_view_type);
            if (typeFromTag != null && viewType == typeFromTag.intValue()) {
                view = convertView;
            }
        }

        final O obj = this.sections.get(position);

        if (obj != null) {
            if (view == null) {
                view = this.newSectionView(position, parent, dropDown);
            }
            this.bindSectionView(view, obj, position);
        } else {
            view = this.wrappedAdapter.getView(this.toWrappedPosition(position), view, parent);
        }
        // Every returned view is tagged, including those from the wrapped adapter, so the type
        // check above also works once they are recycled.
        view.setTag(R.id.levelup_list_item_view_type, Integer.valueOf(viewType));
        return view;
    }

    @Override
    public void unregisterDataSetObserver(final DataSetObserver observer) {
        this.notifier.unregisterObserver(observer);
    }

    /**
     * Converts an aggregated list position to a position in the wrapped
     * adapter.
     *
     * @param position in the aggregate list.
     * @return the position of the wrapped adapter that corresponds the named
     *         position.
     */
    private int toWrappedPosition(final int position) {
        // Positions out of range throw from the list lookup; header positions yield -1.
        final int offset = this.positions.get(position);

        // Avoid subtract and potentially negative side-effect.
        if (-1 == offset) {
            return -1;
        }

        // For example, with positions [-1, 1, 1], aggregated row 2 is wrapped row 1.
        return position - offset;
    }

} // end class: HeaderWrapperAdapter
