package com.meldelia.levelup.ui.util;

import android.view.View;

/**
 * Hides the soft keyboard, as {@link SearchViewUtils} does.
 */
public final class KeyboardUtils {

    /**
     * Same as {@link SearchViewUtils#hideSoftKeyboard(View)}.
     *
     * @param view a view in the window.
     */
    public static void hideKeyboard(final View view) {
        // Delegates, so both names hide the keyboard the same way.
        SearchViewUtils.hideSoftKeyboard(view);
    }
}
