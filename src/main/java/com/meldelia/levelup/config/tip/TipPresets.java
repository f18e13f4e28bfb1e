package com.meldelia.levelup.config.tip;

import android.content.Context;

import com.meldelia.levelup.core.model.tip.PercentageTip;
import com.meldelia.levelup.core.model.tip.Tip;

import java.util.Arrays;

/**
 * The tip percentages offered by the tip selectors.
 */
public final class TipPresets {

    /**
     * The tip percentages, in ascending order. Must contain 0, the initial selection.
     */
    private static final int[] TIP_PERCENTAGES = { 0, 10, 15, 18, 20, 25 };

    /**
     * @param context the context.
     * @return a copy of the tip percentages, in ascending order, including 0.
     */
    public static int[] getTipValues(final Context context) {
        // Cloned so no caller can edit or reorder the shared array. The ascending order must hold
        // for the binary search in applyDefaultTip.
        return TIP_PERCENTAGES.clone();
    }

    /**
     * Checks that the default tip is one of the presets, so the selectors can show it. Used in
     * debug builds.
     *
     * @param context the context.
     * @param defaultTip the default tip.
     * @throws IllegalStateException if the default tip is not one of the presets.
     */
    public static void applyDefaultTip(final Context context,
            final Tip<PercentageTip> defaultTip) {
        // binarySearch needs the presets sorted ascending and returns a negative index when the
        // value is absent. For example, a default of 12 throws, while 15 passes.
        if (Arrays.binarySearch(getTipValues(context), defaultTip.getValue()) < 0) {
            throw new IllegalStateException("Default tip is not a preset: " + defaultTip);
        }
    }
}
