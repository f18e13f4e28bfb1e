/*
 * Tells the success fragment, through onFinished, that the user pressed done.
 */
package com.meldelia.levelup.ui.fragment.giftcard;

import android.view.View;

final class DoneClickListener implements View.OnClickListener {

    final AbstractGiftCardOrderSuccessFragment fragment;

    DoneClickListener(final AbstractGiftCardOrderSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        fragment.onFinished();
    }
}
