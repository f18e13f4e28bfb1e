package com.meldelia.levelup.ui.util;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Calls the runnable when the Enter key is released
 */
/* package */final class OnEnterKeyListener implements View.OnKeyListener {

    /**
     * The action to perform
     */
    final Runnable action;

    /**
     * The editor we're watching
     */
    final EditText editText;

    /**
     * @param editorText the editor to listen on
     * @param listViewAction the action to run
     */
    /* package */OnEnterKeyListener(final EditText editorText,
                final Runnable listViewAction) {
        super();
        editText = editorText;
        action = listViewAction;
    }

    @Override
    public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {

        boolean ret;
        // Only ACTION_UP runs the action, so one press runs it once. The Enter ACTION_DOWN returns
        // false and is not consumed.
        if (editText.getId() == v.getId() && KeyEvent.KEYCODE_ENTER == keyCode
                    && KeyEvent.ACTION_UP == event.getAction()) {

            action.run();
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

}
