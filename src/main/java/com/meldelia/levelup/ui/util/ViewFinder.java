package com.meldelia.levelup.ui.util;

import android.view.View;

import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.view.ViewNotFoundException;

/**
 * Helper methods for finding Views.
 */
public final class ViewFinder {

    /**
     * Convenience wrapper for {@link View#findViewById(int)}, which will throw a
     * {@link ViewNotFoundException} if the {@code View} could not be found.
     *
     * @param parent The parent {@link View} to call {@code findViewById()} on.
     * @param id The ID of the {@link View} to find.
     * @param <T> The expected type of the found {@link View}.
     * @return The found {@link View}.
     */
    public static <T extends View> T findViewOrThrow(
                final View parent, final int id) {

        final View view = CoreUtils.checkNotNull(parent, "parent View")
                    .findViewById(id);

        // findViewById returns null for a missing ID; this throws instead, carrying the ID.
        if (null == view) {
            throw new ViewNotFoundException(
                        CoreUtils.checkNotNull(parent.getContext(), "parent's Context"), id);
        }

        // Erasure makes this cast unchecked, so a view of the wrong type fails with
        // ClassCastException at the caller's assignment.
        @SuppressWarnings("unchecked")
        final T castedView = (T) view;
        return castedView;
    }

    /**
     * Same as {@link #findViewOrThrow(View, int)}.
     *
     * @param parent The parent {@link View} to call {@code findViewById()} on.
     * @param id The ID of the {@link View} to find.
     * @param <T> The expected type of the found {@link View}.
     * @return The found {@link View}.
     */
    public static <T extends View> T find(final View parent, final int id) {
        return findViewOrThrow(parent, id);
    }

    /**
     * Same as {@link #findViewOrThrow(View, int)}.
     *
     * @param parent The parent {@link View} to call {@code findViewById()} on.
     * @param id The ID of the {@link View} to find.
     * @param <T> The expected type of the found {@link View}.
     * @return The found {@link View}.
     */
    public static <T extends View> T findView(final View parent, final int id) {
        return findViewOrThrow(parent, id);
    }

    /**
     * Same as {@link #findViewOrThrow(View, int)}.
     *
     * @param parent The parent {@link View} to call {@code findViewById()} on.
     * @param id The ID of the {@link View} to find.
     * @param <T> The expected type of the found {@link View}.
     * @return The found {@link View}.
     */
    public static <T extends View> T findById(final View parent, final int id) {
        return findViewOrThrow(parent, id);
    }

    /**
     * Same as {@link #findViewOrThrow(View, int)}.
     *
     * @param parent The parent {@link View} to call {@code findViewById()} on.
     * @param id The ID of the {@link View} to find.
     * @param <T> The expected type of the found {@link View}.
     * @return The found {@link View}.
     */
    public static <T extends View> T findViewById(final View parent, final int id) {
        return findViewOrThrow(parent, id);
    }
}
