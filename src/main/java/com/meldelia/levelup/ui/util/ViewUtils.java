package com.meldelia.levelup.ui.util;

import android.view.View;

/**
 * Finds views, as {@link ViewFinder} does.
 */
public final class ViewUtils {

    /**
     * Same as {@link ViewFinder#findViewOrThrow(View, int)}.
     *
     * @param parent the parent {@link View} to call {@code findViewById()} on.
     * @param id the ID of the {@link View} to find.
     * @return the found {@link View}.
     */
    public static View findView(final View parent, final int id) {
        // Returns a plain View, unlike the generic ViewFinder call, so callers must cast the
        // result.
        return ViewFinder.findViewOrThrow(parent, id);
    }
}
