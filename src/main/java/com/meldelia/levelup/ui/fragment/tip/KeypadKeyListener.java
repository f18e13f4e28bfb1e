package com.meldelia.levelup.ui.fragment.tip;

import android.view.View;

import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.ResourceIds;

/**
 * Handle button presses for digit keys on the keypad.
 */
/* package */final class KeypadKeyListener implements View.OnClickListener {

    /**
     * The fragment instance that we are serving.
     */
    final AbstractKeypadTipSelectorFragment fragment;

    /**
     * Creates the listener.
     *
     * @param fragment the fragment instance to use.
     */
    KeypadKeyListener(final AbstractKeypadTipSelectorFragment fragment) {
        super();
        this.fragment = fragment;
    }

    // {@inheritDoc}
    @Override
    public final void onClick(final View view) {
        // Backspace is matched by id; digit keys are recognised only by having a tag.
        if (view.getId() == ResourceIds.levelup_keypad_key_backspace) {
            fragment.deleteLastDigit();
        } else if (null != view.getTag()) {
            // The digit is appended before the limit check; over the maximum it is removed again.
            // For example, with a maximum of 2000, typing 3 after "500" gives 5003, which is
            // rolled back.
            fragment.mEnteredDigits.append(Integer.valueOf(view.getTag().toString()));

            /* Drop the new digit again if it takes the tip over the maximum. */
            if (fragment.getResources().getInteger(
                    IntegerResourceIds.levelup_tip_us_cents_maximum_value) < fragment
                    .getEnteredAmount()) {
                fragment.deleteLastDigit();
            } else {
                fragment.updateTipDisplay();
            }
        }
    }
}
