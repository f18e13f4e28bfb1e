/*
 * Decides whether payment is possible by combining the payment-token rows with the last-update
 * record for that same token query into a one-column cursor, which the inherited background load
 * then maps to a Boolean.
 */
package com.meldelia.levelup.ui.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.meldelia.levelup.core.model.factory.cursor.CursorUtils;
import com.meldelia.levelup.core.storage.provider.LastUpdatesColumns;
import com.meldelia.levelup.core.storage.provider.PaymentTokensColumns;

import java.util.Locale;

/**
 * Loader which calculates whether payment is eligible.
 */
public final class PaymentEligibilityLoader extends ContentQueryLoader<Boolean> {
    /** Column in the generated cursor that indicates payment eligibility. */
    private static final String paymentEligibleColumn = PaymentEligibilityLoader.class.getName()
            + ".payment_eligible";

    /** Construct a loader that detects payment eligibility. */
    public PaymentEligibilityLoader(final Context context) {
        super(context, PaymentTokensColumns.getContentUri(context), null, null, null);
    }

    @Override
    protected Boolean mapCursor(final Cursor c) {
        // QueryRunnable calls this only when the generated cursor has a row, and it has already
        // moved to that row.
        return CursorUtils.getBoolean(c, 0, false);
    }

    @Override
    final Cursor query(final ContentResolver resolver, final Uri uri, final String[] projection,
            final String selection, final String[] selectionArgs, final String sortOrder) {
        Cursor paymentCursor = null, lastUpdateCursor = null;

        try {
            paymentCursor = super.query(resolver, uri, projection, selection, selectionArgs,
                    sortOrder);
            // The last-update lookup uses a content id that LastUpdatesColumns derives from the
            // token query's own uri, selection and args.
            lastUpdateCursor = resolver.query(LastUpdatesColumns.getContentUri(getContext()), null,
                    String.format(Locale.US, "%s = ?",
                            "content_id"), new String[] {
                        LastUpdatesColumns.getContentId(uri, selection, selectionArgs)
                    }, null);
            final MatrixCursor mc = new MatrixCursor(new String[] {
                    paymentEligibleColumn
            });

            // Tokens present yields 1, which maps to true; no tokens but an update record yields
            // 0, which maps to false; neither leaves the cursor empty, so the loader delivers
            // null.
            if (paymentCursor.getCount() > 0) {
                mc.newRow().add(1);
            } else if (lastUpdateCursor.getCount() > 0) {
                // No token rows, but the token list has been updated: not eligible.
                mc.newRow().add(0);
            }

            return mc;
        } finally {
            // The MatrixCursor holds its own values, so both source cursors can be closed before
            // it is returned.
            if (paymentCursor != null) {
                paymentCursor.close();
            }
            if (lastUpdateCursor != null) {
                lastUpdateCursor.close();
            }
        }
    }
}
