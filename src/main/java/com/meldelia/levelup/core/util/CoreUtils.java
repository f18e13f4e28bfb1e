package com.meldelia.levelup.core.util;

import android.content.Context;
import android.hardware.Camera;

import java.util.Locale;

/**
 * Null checks, string helpers and context lookups shared by the whole app. Every null check
 * fails fast with a {@link NullPointerException}.
 */
public final class CoreUtils {

    /**
     * No instantiation.
     */
    private CoreUtils() {
        // Always throws, so not even reflection can create an instance.
        throw UnsupportedOperations.unsupportedOperation(CoreUtils.class);
    }

    /**
     * @param <T> the type of the reference.
     * @param reference the reference to check.
     * @return {@code reference}, never null.
     * @throws NullPointerException if {@code reference} is null.
     */
    public static <T> T checkNotNull(final T reference) {
        // Every null check in this class ends up here or in the two-argument form, so all of them
        // throw NullPointerException and never return null.
        if (null == reference) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * @param <T> the type of the reference.
     * @param reference the reference to check.
     * @param what the name of the reference, for the exception message.
     * @return {@code reference}, never null.
     * @throws NullPointerException if {@code reference} is null.
     */
    public static <T> T checkNotNull(final T reference, final String what) {
        if (null == reference) {
            // With what = "camera" the message reads "camera must not be null"; a null what gives
            // "null must not be null".
            throw new NullPointerException(what + " must not be null");
        }
        return reference;
    }

    /**
     * @param <T> the type of the reference.
     * @param reference the reference to check.
     * @return {@code reference}, never null.
     * @throws NullPointerException if {@code reference} is null.
     */
    public static <T> T requireNonNull(final T reference) {
        // This and nonNull, nullThrows, checked and unwrap all behave exactly like
        // checkNotNull(reference).
        return checkNotNull(reference);
    }

    /**
     * @param <T> the type of the reference.
     * @param reference the reference to check.
     * @return {@code reference}, never null.
     * @throws NullPointerException if {@code reference} is null.
     */
    public static <T> T nonNull(final T reference) {
        return checkNotNull(reference);
    }

    /**
     * @param <T> the type of the reference.
     * @param reference the reference to check.
     * @return {@code reference}, never null.
     * @throws NullPointerException if {@code reference} is null.
     */
    public static <T> T nullThrows(final T reference) {
        return checkNotNull(reference);
    }

    /**
     * @param <T> the type of the reference.
     * @param reference the reference to check.
     * @return {@code reference}, never null.
     * @throws NullPointerException if {@code reference} is null.
     */
    public static <T> T checked(final T reference) {
        return checkNotNull(reference);
    }

    /**
     * @param <T> the type of the reference.
     * @param reference the reference to check.
     * @return {@code reference}, never null.
     * @throws NullPointerException if {@code reference} is null.
     */
    public static <T> T unwrap(final T reference) {
        return checkNotNull(reference);
    }

    /**
     * Format a string in {@link Locale#US}, so that numbers never get localized digits.
     *
     * @param format the format string.
     * @param args the format arguments.
     * @return the formatted string.
     */
    public static String format(final String format, final Object... args) {
        // Without Locale.US, some device locales would print numbers in other digits or
        // separators, which breaks strings meant for URLs or parsing.
        return String.format(Locale.US, format, args);
    }

    /**
     * @param path a URL path, possibly with leading or trailing slashes.
     * @return {@code path} without leading or trailing slashes.
     */
    public static String formatUrlPath(final String path) {
        // A null path throws NullPointerException here.
        int start = 0;
        int end = path.length();
        // Only leading and trailing slashes are removed: "//a/b/" gives "a/b", while "///" and ""
        // both give "".
        while (start < end && '/' == path.charAt(start)) {
            start++;
        }
        // end never passes below start, so a path of only slashes ends with an empty range rather
        // than a crossed one.
        while (end > start && '/' == path.charAt(end - 1)) {
            end--;
        }
        return path.substring(start, end);
    }

    /**
     * @param text a char sequence, may be null.
     * @return the text as a String, or null.
     */
    public static String asString(final CharSequence text) {
        // Unlike checkNotNull, null is passed through, not rejected.
        return null == text ? null : text.toString();
    }

    /**
     * @param string a string, may be null.
     * @return {@code string}, or the empty string if it is null.
     */
    public static String nullToEmpty(final String string) {
        return null == string ? "" : string;
    }

    /**
     * @param text user-entered text.
     * @return the text without control characters other than line breaks and tabs.
     */
    public static String sanitize(final String text) {
        // A null text throws NullPointerException here.
        final StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            // isISOControl covers U+0000 to U+001F and U+007F to U+009F. Carriage return is
            // dropped, so "a\r\nb" becomes "a\nb".
            if (!Character.isISOControl(c) || '\n' == c || '\t' == c) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * @param cls the class to tag.
     * @return a tag unique to {@code cls}.
     */
    public static String getTag(final Class<?> cls) {
        // getName gives nested classes with a dollar sign, such as "com.x.Outer$Inner", so a tag
        // differs from the source spelling.
        return cls.getName();
    }

    /**
     * @param cls the callback class.
     * @return a key unique to {@code cls}.
     */
    public static String getCallbackKey(final Class<?> cls) {
        // getCallbackKey, getClassTag and tagFor all return the same value as getTag.
        return getTag(cls);
    }

    /**
     * @param cls the class to tag.
     * @return a tag unique to {@code cls}.
     */
    public static String getClassTag(final Class<?> cls) {
        return getTag(cls);
    }

    /**
     * @param cls the class to tag.
     * @return a tag unique to {@code cls}.
     */
    public static String tagFor(final Class<?> cls) {
        return getTag(cls);
    }

    /**
     * @param context any context.
     * @return the application context of {@code context}.
     */
    public static Context getApplicationContext(final Context context) {
        // Both the given context and its application context are checked, so null never escapes
        // from here or from the three lookups below.
        return checkNotNull(checkNotNull(context).getApplicationContext());
    }

    /**
     * @param context any context.
     * @return a context that outlives {@code context}: its application context.
     */
    public static Context getContext(final Context context) {
        return getApplicationContext(context);
    }

    /**
     * @param context any context.
     * @return the context for the core (storage and network) layer: the application context.
     */
    public static Context getCoreContext(final Context context) {
        return getApplicationContext(context);
    }

    /**
     * @param context any context.
     * @return the context for LevelUp requests: the application context.
     */
    public static Context getLevelUpContext(final Context context) {
        return getApplicationContext(context);
    }

    /**
     * @param camera the camera whose previews are decoded.
     * @return {@code camera}, checked not to be null.
     */
    public static Camera getDecodeHints(final Camera camera) {
        // Returns the camera itself after the null check; nothing else is built.
        return checkNotNull(camera, "camera");
    }
}
