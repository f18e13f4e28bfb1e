/*
 * Takes the camera delivered by CameraLoader and wires it into the scanning fragment. On load it
 * stores the camera on the fragment, or reports that no camera is present. Otherwise it sets the
 * display orientation from the screen rotation and gives the camera to the preview view. It then
 * turns the flash off, asks for continuous focus where supported, and installs a frame callback
 * that posts message 0 to the fragment's handler. On reset it drops those pending messages and
 * detaches the camera from the preview.
 */
package com.meldelia.levelup.app.scan.ui.fragment;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Surface;
import android.view.WindowManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.app.scan.ui.camera.CameraLoader;
import com.meldelia.levelup.core.util.ApiLevel;

/**
 * Loader callbacks for the {@link com.meldelia.levelup.app.scan.ui.camera.CameraLoader}.
 */
final class CameraLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    /**
     * Loader ID for the Camera loader.
     */
    static final int CAMERA_LOADER_ID = 0;

    /**
     * The parent fragment.
     */
    private final AbstractScanFragment mParent;

    /**
     * Constructor.
     *
     * @param parent the parent
     */
    CameraLoaderCallbacks(final AbstractScanFragment parent) {
        mParent = parent;
    }

    @Override
    public Loader<Camera> onCreateLoader(final int id, final Bundle args) {
        switch (id) {
            case CAMERA_LOADER_ID: {
                // The application context is passed rather than the activity.
                return new CameraLoader(mParent.getActivity().getApplicationContext());
            }
            default:
                // Only CAMERA_LOADER_ID is registered with these callbacks.
                throw new AssertionError();
        }
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object data) {
        // data is null when no camera could be obtained.
        final Camera camera = (Camera) data;

        switch (loader.getId()) {
            case CAMERA_LOADER_ID: {
                // A camera delivery while one is still held throws; onLoaderReset clears mCamera
                // so that a later load is accepted.
                if (mParent.mCamera != null) {
                    throw new IllegalStateException();
                }

                mParent.mCamera = camera;

                if (mParent.mCamera == null) {
                    mParent.onCameraUnavailable();
                } else {
                    final WindowManager windowManager =
                            (WindowManager) mParent.getActivity().getSystemService(Context.WINDOW_SERVICE);
                    // The orientation is (90 minus rotation degrees) mod 360: 0 gives 90, 90 gives
                    // 0, 180 gives 270, and 270 gives 180.
                    switch (windowManager.getDefaultDisplay().getRotation()) {
                        case Surface.ROTATION_0:
                            mParent.mCamera.setDisplayOrientation(90);
                            break;
                        case Surface.ROTATION_90:
                            mParent.mCamera.setDisplayOrientation(0);
                            break;
                        case Surface.ROTATION_180:
                            mParent.mCamera.setDisplayOrientation(270);
                            break;
                        case Surface.ROTATION_270:
                            mParent.mCamera.setDisplayOrientation(180);
                            break;
                        default:
                            mParent.mCamera.setDisplayOrientation(0);
                            break;
                    }

                    // The preview caches the supported sizes and requests layout, which picks a
                    // size and starts the preview once the surface is ready.
                    mParent.mPreview.setCamera(mParent.mCamera);

                    // The flash and focus changes are made on this local parameters object and
                    // then passed to setParameters.
                    final Camera.Parameters parameters = mParent.mCamera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

                    if (ApiLevel.supportsContinuousFocus()) {
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    }
                    mParent.mCamera.setParameters(parameters);

                    // Every frame posts message 0, and ScanHandlerCallback answers it by starting
                    // the result loader.
                    mParent.mCamera.setPreviewCallback(new PreviewFrameCallback(mParent));
                }
                break;
            }
            default: {
                throw new AssertionError();
            }
        }
    }

    @Override
    public void onLoaderReset(final Loader loader) {
        switch (loader.getId()) {
            case CAMERA_LOADER_ID: {
                // Drops frame messages still queued, so no decode starts for the old camera.
                mParent.mHandler.removeMessages(0);
                if (null != mParent.mCamera) {
                    // Passing null stops a running preview through CameraHelper before the
                    // fragment's reference is cleared.
                    mParent.mPreview.setCamera(null);
                    mParent.mCamera = null;
                }
                break;
            }
            default: {
                throw new AssertionError();
            }
        }
    }
}
