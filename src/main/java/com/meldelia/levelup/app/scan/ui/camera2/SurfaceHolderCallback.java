package com.meldelia.levelup.app.scan.ui.camera2;

import android.view.SurfaceHolder;

/**
 * The callback for the surface view's surface.
 */
final class SurfaceHolderCallback implements SurfaceHolder.Callback {
    /**
     * Whether or not the surface is ready for drawing.
     */
    boolean mIsSurfaceReady;

    /**
     * The parent camera preview.
     */
    private final CameraPreview mParent;

    /**
     * Constructor.
     *
     * @param parent the parent view
     */
    SurfaceHolderCallback(final CameraPreview parent) {
        mParent = parent;
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // no-op
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
        // The surface counts as ready only once it has a size, not on creation.
        mIsSurfaceReady = true;
        // Layout leads to onLayout, which starts the preview.
        mParent.requestLayout();
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        mIsSurfaceReady = false;
        // With the flag now false this call stops the preview.
        mParent.startPreview();
    }

    @Override
    public String toString() {
        return String.format("SurfaceHolderCallbackImpl [mIsSurfaceReady=%s]", mIsSurfaceReady);
    }
}
