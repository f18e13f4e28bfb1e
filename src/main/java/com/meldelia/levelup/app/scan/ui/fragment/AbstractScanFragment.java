package com.meldelia.levelup.app.scan.ui.fragment;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.google.zxing.Result;
import com.meldelia.levelup.app.scan.ui.camera2.CameraPreview;

/**
 * Base fragment for scanner-related UI.
 */
public abstract class AbstractScanFragment extends Fragment {
    /**
     * The Handler that starts decoding when a preview frame arrives.
     */
    Handler mHandler;

    /**
     * The camera.
     */
    Camera mCamera;

    /**
     * The camera preview.
     */
    CameraPreview mPreview;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler(new ScanHandlerCallback(this));
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPreview = new CameraPreview(getActivity());
        getPreviewContainer().addView(mPreview);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera loader starts on each resume; its finish callback attaches the camera.
        getLoaderManager().initLoader(CameraLoaderCallbacks.CAMERA_LOADER_ID, null,
                new CameraLoaderCallbacks(AbstractScanFragment.this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops pending frame messages so no result loader starts after pausing.
        mHandler.removeMessages(0);
        getLoaderManager().destroyLoader(ResultLoaderCallbacks.RESULT_LOADER_ID);
        // Destroying this loader resets it, which detaches the camera from the preview.
        getLoaderManager().destroyLoader(CameraLoaderCallbacks.CAMERA_LOADER_ID);
    }

    /**
     * Gets the {@link FrameLayout} container for the preview.
     *
     * @return the container.
     */
    public abstract FrameLayout getPreviewContainer();

    /**
     * Handles the result.
     *
     * @param result the result
     */
    public abstract void handleResult(final Result result);

    /**
     * Called if no camera is present.
     */
    public abstract void onCameraUnavailable();
}
