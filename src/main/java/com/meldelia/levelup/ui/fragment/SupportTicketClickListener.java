package com.meldelia.levelup.ui.fragment;

import android.view.View;

/**
 * Listens for {@link View} to be clicked.
 */
final class SupportTicketClickListener implements View.OnClickListener {

    /**
     * Enclosing fragment.
     */
    final AbstractSupportTicketFragment fragment;

    /**
     * Constructs {@link SupportTicketClickListener}.
     *
     * @param aFragment Enclosing fragment.
     */
    SupportTicketClickListener(final AbstractSupportTicketFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void onClick(final View v) {
        // Only the positive button submits; clicks from any other view are ignored.
        switch (v.getId()) {
            case android.R.id.button1:
                fragment.submitTicket();
                break;
            default:
                break;
        }
    }
}
