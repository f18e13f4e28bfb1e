package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.factory.cursor.CursorUtils;
import com.meldelia.levelup.core.storage.provider.TransactionProvider;
import com.meldelia.levelup.ui.Layout;

/**
 * Shows each stored order: the merchant in {@code text1}, the amount spent in {@code text2}.
 */
public final class TransactionHistoryActivity$OrderAdapter extends CursorAdapter {

    /**
     * @param context the context.
     */
    public TransactionHistoryActivity$OrderAdapter(final Context context) {
        // The loader swaps cursors in, so the adapter starts without one and does not requery.
        super(context, null, 0);
    }

    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        // The parent is passed only for layout params; attachToRoot is false because the list adds
        // the row itself.
        return LayoutInflater.from(context).inflate(Layout.levelup_list_item_order, parent, false);
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(CursorUtils.getString(cursor,
                TransactionProvider.MERCHANT_NAME));
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the spend
        // column.
        final long spent =
                cursor.getLong(cursor.getColumnIndexOrThrow(TransactionProvider.SPEND_AMOUNT));
        ((TextView) view.findViewById(android.R.id.text2)).setText(new MonetaryValue(spent)
                .getFormattedAmountWithCurrencySymbol(context));
    }
}
