package com.meldelia.levelup.ui.fragment.tip;

import android.view.View;

/**
 * Handle toggling of the keypad visibility.
 */
/* package */final class KeypadVisibilityListener implements View.OnClickListener {

    /**
     * The fragment instance that we are serving.
     */
    final AbstractKeypadTipSelectorFragment fragment;

    /**
     * Creates the listener.
     *
     * @param fragment the fragment instance to use.
     */
    KeypadVisibilityListener(final AbstractKeypadTipSelectorFragment fragment) {
        super();
        this.fragment = fragment;
    }

    // {@inheritDoc}
    @Override
    public final void onClick(final View view) {
        switch (view.getId()) {
            case android.R.id.text1:

                // Opening the keypad clears the tip to 0 so typing starts fresh; it does nothing
                // if the keypad is already visible or the view is gone.
                if (null != fragment.mKeypadContainer && View.VISIBLE
                        != fragment.mKeypadContainer.getVisibility()) {
                    fragment.mKeypadContainer.setVisibility(View.VISIBLE);
                    fragment.setTipAmount(0);
                    fragment.onKeypadVisibilityChanged(View.VISIBLE);
                }

                break;
            // The hide button goes through hideKeypad, which commits the typed digits.
            case android.R.id.button1:
                fragment.hideKeypad();
                break;
            default:
                break;
        }
    }
}
