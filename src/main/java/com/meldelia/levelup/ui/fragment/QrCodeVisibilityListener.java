package com.meldelia.levelup.ui.fragment;

import com.meldelia.levelup.core.ui.view.VisibilityChangeListener;

/**
 * Forwards changes of the QR code's visibility to the fragment.
 */
final class QrCodeVisibilityListener implements VisibilityChangeListener {
    /**
     * The fragment whose QR code we are monitoring.
     */
    final AbstractQrCodeFragment mFragment;

    /**
     * Build a new {@link QrCodeVisibilityListener}.
     *
     * @param fragment the fragment we are monitoring.
     */
    QrCodeVisibilityListener(final AbstractQrCodeFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onVisibilityChanged(final boolean isVisible) {
        // Inverts the flag: a visible code means not hidden.
        mFragment.setCodeHidden(!isVisible);
    }

}
