package com.meldelia.levelup.ui.util;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Calls the runnable when the Go, Next or Done editor action is performed.
 */
/* package */final class OnEditorDoneListener implements TextView.OnEditorActionListener {

    /**
     * The editor we're watching
     */
    final EditText editText;

    /**
     * The action to perform
     */
    final Runnable action;

    /**
     * @param editorText the editor to listen on
     * @param listViewAction the action to run
     */
    /* package */OnEditorDoneListener(final EditText editorText,
                final Runnable listViewAction) {
        editText = editorText;
        action = listViewAction;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean ret;

        // Views are matched by ID, not identity, so another view with the same ID also triggers
        // the action.
        if (editText.getId() == v.getId()) {
            ret = true;

            switch (actionId) {
                case EditorInfo.IME_ACTION_GO:
                case EditorInfo.IME_ACTION_NEXT:
                case EditorInfo.IME_ACTION_DONE:
                    action.run();
                    break;
                default:
                    // Returning false leaves the action to default handling; true marks it
                    // consumed.
                    ret = false;
                    break;
            }
        } else {
            ret = false;
        }

        return ret;
    }

}
