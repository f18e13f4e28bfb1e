package com.meldelia.levelup.analytics;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.meldelia.levelup.core.util.CoreUtils;

/**
 * Utilities to perform Google Analytics events.
 */
public final class AnalyticsEvents {

    /**
     * Helper method for {@link #sendEvent(Context, int, int, int, Long)} using a null value.
     * 
     * @param context the context used to instantiate global tracker.
     * @param categoryResId a string resource ID to use as the category.
     * @param actionResId a string resource ID to use as the action.
     * @param labelResId a string resource ID to use as the label. Will be ignored if 0.
     * @see #sendEvent(Context, int, int, int, Long)
     */
    public static void sendEvent(final Context context, final int categoryResId, int actionResId,
            int labelResId) {
        // A labelResId of 0 sends no label, and the value is always null through this overload.
        sendEvent(context, categoryResId, actionResId, labelResId, null);
    }

    /**
     * Sends an event to Google Analytics with label using the global tracker.
     * 
     * @param context the context used to instantiate global tracker.
     * @param categoryStringResId a string resource ID to use as the category.
     * @param action a String literal to use as the action.
     * @param label a String literal to use as the label. May be null.
     */
    public static void sendEvent(final Context context,
            final int categoryStringResId,
            final String action,
            final String label) {

        // Only the category comes from a resource; action and label pass through unchanged, and no
        // value is sent.
        sendEvent(context, CoreUtils.nonNull(context.getString(categoryStringResId)), action, label,
                null);
    }

    /**
     * Helper method for {@link #sendEvent(Context,String,String,String,Long)} that uses the string
     * resource IDs for the category and action values.
     * 
     * @param context the context used to instantiate global tracker.
     * @param categoryResId a string resource ID to use as the category.
     * @param actionResId a string resource ID to use as the action.
     * @param labelResId a string resource ID to use as the label. Will be ignored if 0.
     * @param value a Long literal to use as the value. May be null.
     */
    public static void sendEvent(final Context context,
            final int categoryResId,
            final int actionResId,
            final int labelResId,
            final Long value) {
        // Category and action resource IDs must be real; only the label accepts 0 as "absent".
        sendEvent(context,
                CoreUtils.nonNull(context.getString(categoryResId)),
                CoreUtils.nonNull(context.getString(actionResId)),
                // The label is optional, so send it only when a resource ID has been specified.
                labelResId == 0 ? null : context.getString(labelResId),
                value);
    }

    /**
     * Sends an event to Google Analytics with label and value using the global tracker.
     * 
     * @param context the context used to instantiate global tracker
     * @param category a String literal to use for the category
     * @param action a String literal to use as the action
     * @param label a String literal to use as the label. May be null.
     * @param value a Long literal to use as the value. May be null.
     * @see MapBuilder
     */
    public static void sendEvent(final Context context,
            final String category,
            final String action,
            final String label,
            final Long value) {

        // Get tracker.
        final EasyTracker tracker = EasyTracker.getInstance(context);

        // Build and send the event hit.
        tracker.send(MapBuilder.createEvent(category, action, label, value).build());
    }
}
