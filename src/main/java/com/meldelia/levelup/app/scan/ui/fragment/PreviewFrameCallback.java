package com.meldelia.levelup.app.scan.ui.fragment;

import android.hardware.Camera;

/**
 * Frame preview callback.
 */
final class PreviewFrameCallback implements Camera.PreviewCallback {
    /**
     * The parent fragment.
     */
    private final AbstractScanFragment mParent;

    /**
     * Constructor.
     *
     * @param parent the parent fragment
     */
    PreviewFrameCallback(final AbstractScanFragment parent) {
        mParent = parent;
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        // The frame bytes are not passed on; the message only triggers the result loader.
        mParent.mHandler.sendEmptyMessage(0);
    }
}
