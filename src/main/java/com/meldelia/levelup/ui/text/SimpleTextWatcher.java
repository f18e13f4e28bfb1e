package com.meldelia.levelup.ui.text;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A {@link TextWatcher} whose methods do nothing; subclasses override the ones they need.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    /**
     * All three methods are empty. The class is abstract only so that it is used through a
     * subclass.
     */
    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
            final int after) {
        // Nothing by default.
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
            final int count) {
        // Nothing by default.
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Nothing by default.
    }
}
