package com.meldelia.levelup.app.scan.ui.camera2;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Holds the camera, its supported preview sizes and whether the preview is running.
 */
final class CameraHelper {
    /**
     * The current camera.
     */
    Camera mCamera;

    /**
     * The supported preview sizes.
     */
    List<Camera.Size> mSupportedPreviewSizes;

    /**
     * Whether or not the preview has been started.
     */
    boolean mIsPreviewStarted;

    /**
     * Sets the camera, stopping the preview when the camera is removed.
     *
     * @param camera the camera. can be {@code null}.
     */
    public void setCamera(final Camera camera) {
        // The preview is stopped only while the old camera is still referenced, since stopPreview
        // needs it.
        if (null == camera && null != mCamera) {
            stopPreview();
        }

        mCamera = camera;

        if (null != mCamera) {
            mSupportedPreviewSizes = mCamera.getParameters().getSupportedPreviewSizes();
        } else {
            mSupportedPreviewSizes = null;
        }
    }

    /**
     * Starts the camera preview.
     *
     * @param holder the surface holder to use to display the camera preview
     * @param width the desired width
     * @param height the desired height
     */
    public void startPreview(final SurfaceHolder holder, final int width, final int height) {
        // Guards against a second start; the flag is cleared only by stopPreview.
        if (null == mCamera || mIsPreviewStarted) {
            return;
        }

        final Camera camera = mCamera;
        final Camera.Parameters cameraParameters = camera.getParameters();
        // The size must be set before the preview starts; the camera rejects changes while
        // running.
        cameraParameters.setPreviewSize(width, height);
        camera.setParameters(cameraParameters);

        try {
            camera.setPreviewDisplay(holder);
        } catch (final IOException e) {
            throw new RuntimeException(e);
        }

        camera.startPreview();

        mIsPreviewStarted = true;
    }

    /**
     * Stops the camera preview.
     */
    public void stopPreview() {
        if (!mIsPreviewStarted) {
            return;
        }

        if (null != mCamera) {
            // The frame callback is cleared first so no more frames post decode messages after
            // stopping.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
        }

        mIsPreviewStarted = false;
    }


    @Override
    public String toString() {
        return String.format("CameraHelper [mCamera=%s, mSupportedPreviewSizes=%s, mIsPreviewStarted=%s]", mCamera, mSupportedPreviewSizes,
                mIsPreviewStarted);
    }
}
