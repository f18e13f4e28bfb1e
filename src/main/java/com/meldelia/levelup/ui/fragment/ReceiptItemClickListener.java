/*
 * Opens the receipt screen for a tapped row of a cursor-backed list. The row's item is read as a
 * Cursor, and its uuid column is put on an intent built from the levelup_activity_receipt string.
 * That intent is started from the clicked view's context.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.meldelia.levelup.core.model.factory.cursor.CursorUtils;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.activity.ReceiptActivity;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Listener for handling click events on Receipt list elements.
 */
final class ReceiptItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Construct the {@link ReceiptItemClickListener}.
     */
    ReceiptItemClickListener() {

    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {

        final Context context = view.getContext();
        final Intent intent = IntentFactory.create(context,
                StringResourceIds.levelup_activity_receipt);

        // getItemAtPosition must return a Cursor placed on the tapped row, so the list's adapter
        // has to be cursor-based for this cast to hold.
        ReceiptActivity.putReceiptUuid(intent,
                CursorUtils.getString((Cursor) parent.getItemAtPosition(position), "uuid"));

        context.startActivity(intent);
    }
}
