package com.meldelia.levelup.ui.fragment.dialog;

/**
 * Implemented by the fragment that shows an expiration date dialog, to receive the date picked.
 */
public interface ExpirationDateCallback {
    /**
     * Called when a date was picked.
     *
     * @param year the year.
     * @param month the month (1-12).
     */
    void onExpirationDateSelected(int year, int month);

    /**
     * Called when the dialog is detached.
     */
    void onDetached();
}
