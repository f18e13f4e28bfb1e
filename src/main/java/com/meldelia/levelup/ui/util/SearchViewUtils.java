package com.meldelia.levelup.ui.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard, and runs actions when text entry is done.
 */
public final class SearchViewUtils {

    /**
     * Hides the soft keyboard from the window of the view.
     *
     * @param view a view in the window.
     */
    public static void hideSoftKeyboard(final View view) {
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Works through the view's window token, so the view must be attached to a window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Same as {@link #hideSoftKeyboard(View)}.
     *
     * @param view a view in the window.
     */
    public static void hideKeyboard(final View view) {
        hideSoftKeyboard(view);
    }

    /**
     * Focuses the view and shows the soft keyboard for it.
     *
     * @param view the view to type into.
     */
    public static void showKeyboard(final View view) {
        // Focus comes first, because the keyboard is shown for the focused view.
        view.requestFocus();
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Runs the action when the Go, Next or Done editor action is performed or Enter is released
     * in the field.
     *
     * @param editText the field.
     * @param action the action to run.
     */
    public static void setOnDoneAction(final EditText editText, final Runnable action) {
        // The two listeners cover the soft keyboard's editor action and a hardware Enter key. Each
        // replaces any listener of that kind already set on the field.
        editText.setOnEditorActionListener(new OnEditorDoneListener(editText, action));
        editText.setOnKeyListener(new OnEnterKeyListener(editText, action));
    }
}
