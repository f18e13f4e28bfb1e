package com.meldelia.levelup.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.core.util.CoreUtils;

/**
 * Shows the name column of each cursor row in text1 of the given layout. Rows need columns named
 * id and name.
 */
public final class CursorLayoutAdapter extends CursorAdapter {
    /**
     * Layout resource ID for each entry view in the list.
     */
    private final int layoutResId;

    /**
     * @param context the current context in which to create views.
     * @param layoutResId the resource ID for a layout file containing a
     *        {@link TextView} with the id {@code android.R.id.text1}.
     */
    public CursorLayoutAdapter(final Context context, final int layoutResId) {
        // Starts without a cursor, with autoRequery on. Rows appear only after a cursor is set.
        super(context, null, true);

        this.layoutResId = layoutResId;
    }

    /**
     * Returns the value of the {@code id} column at the given position.
     * 
     * @param position index of item for which to get the ID
     * @return the id of the item
     */
    @Override
    public Object getItem(final int position) {
        // Returns the Integer value of the id column, not the cursor. A missing id column throws
        // IllegalArgumentException.
        final Cursor cursor = (Cursor) super.getItem(position);
        final int idColumnIndex = cursor.getColumnIndexOrThrow("id");
        final int id = cursor.getInt(idColumnIndex);
        return CoreUtils.nullThrows(Integer.valueOf(id));
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        final TextView text = (TextView) view.findViewById(android.R.id.text1);
        // A missing name column throws IllegalArgumentException.
        final int nameIndex = cursor.getColumnIndexOrThrow("name");
        final String name = cursor.getString(nameIndex);
        text.setText(name);
    }

    /**
     * How to display the given cursor.
     * 
     * @see android.support.v4.widget.CursorAdapter#newView(android.content.Context,
     *      android.database.Cursor, android.view.ViewGroup)
     * @param context context to work with
     * @param cursor object to display
     * @param parent for this view
     * @return The newly created view
     */
    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against the parent without attaching, so the layout's params apply and the list
        // adds the view itself.
        final View view = inflater.inflate(layoutResId, parent, false);

        return CoreUtils.nullThrows(view);
    }
}
