package com.meldelia.levelup.core.storage.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Applies batches of provider operations.
 */
public final class ContentProviderUtil {

    /**
     * No instantiation.
     */
    private ContentProviderUtil() {

    }

    /**
     * Apply the operations in order, in one transaction of the provider.
     *
     * @param context the context to use.
     * @param authority the provider authority.
     * @param operations the operations.
     * @return the results of the operations.
     * @throws IllegalStateException if the batch fails.
     */
    public static ContentProviderResult[] applyBatch(final Context context,
            final String authority, final ArrayList<ContentProviderOperation> operations) {
        // A failure here leaves the exception as the only result; callers get no partial results
        // array.
        try {
            return context.getContentResolver().applyBatch(authority, operations);
        } catch (final RemoteException e) {
            // Checked exceptions become unchecked ones that keep the original as the cause, so
            // callers need no throws clause.
            throw new IllegalStateException(e);
        } catch (final OperationApplicationException e) {
            throw new IllegalStateException(e);
        }
    }
}
