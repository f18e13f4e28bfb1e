package com.meldelia.levelup.analytics.tip;

import android.content.Context;

import com.meldelia.levelup.analytics.AnalyticsEvents;
import com.meldelia.levelup.config.tip.TipPresets;
import com.meldelia.levelup.core.model.tip.Tip;
import com.meldelia.levelup.ui.StringResourceIds;

/**
 * Analytics of the tips chosen on the payment code screen.
 */
public final class TipAnalytics {

    /**
     * The analytics action of a chosen tip.
     */
    private static final String ACTION_TIP_SELECTED = "tip_selected";

    /**
     * Sends an analytics event for a chosen tip: the tip type is the label, its value the value.
     *
     * @param context the context used to instantiate the global tracker.
     * @param tip the tip chosen.
     */
    public static void recordTip(final Context context, final Tip<?> tip) {
        // A null tip throws NullPointerException here. The label is the tip's runtime class simple
        // name, so renaming a Tip subclass changes the label reported.
        AnalyticsEvents.sendEvent(context,
                context.getString(StringResourceIds.levelup_analytics_category_ui_action),
                ACTION_TIP_SELECTED, tip.getClass().getSimpleName(),
                Long.valueOf(tip.getValue()));
    }

    /**
     * @param context the context.
     * @return the tip percentages a user can choose, in ascending order.
     */
    public static int[] getTipPercentages(final Context context) {
        // The array comes from TipPresets and is a fresh copy on every call, so a caller may
        // change it without affecting other selectors.
        return TipPresets.getTipValues(context);
    }
}
