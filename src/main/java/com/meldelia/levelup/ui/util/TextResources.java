package com.meldelia.levelup.ui.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Helpers for working with TextResources.
 */
public final class TextResources {

    /**
     * Inspect each string resource id, returning the first one that returns non-empty text. If
     * non-such text is located or is empty, then use {@code defaultValue}.
     *
     * @param context {@link Context} used to get {@link Resources}.
     * @param stringResId Resource identifiers to inspect.
     * @param defaultValue default text.
     * @param <T> returned text type.
     * @return a non-empty text.
     */
    public static <T extends CharSequence> T firstNonEmptyText(final Context context,
            final int[] stringResId,
            final T defaultValue) {
        // Returned unchanged when the id array is empty or every resource is empty.
        T result = defaultValue;

        for (int resId : stringResId) {
            // An unknown id throws Resources.NotFoundException.
            CharSequence text = context.getResources().getText(resId);

            if (!TextUtils.isEmpty(text)) {
                // Unchecked cast; getText may return styled text, so T must accept whatever
                // CharSequence the resource yields.
                result = (T) text;
                break;
            }
        }

        return result;
    }
}
