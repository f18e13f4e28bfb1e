package com.meldelia.levelup.app.scan.ui.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.meldelia.levelup.core.util.Logger;

/**
 * {@link android.support.v4.content.Loader} implementation that loads a
 * {@link android.hardware.Camera}. Opening and releasing the camera is done on a separate thread,
 * and the camera is released once the loader no longer needs it.
 */
public final class CameraLoader extends android.support.v4.content.Loader<Camera> {

    /**
     * The thread that will be used for all asynchronous interaction with the camera.
     */
    private static final HandlerThread cameraThread;
    static {
        // One background thread is shared by every loader, so camera open and release calls run in
        // order, off the main thread.
        final HandlerThread th =
                new HandlerThread(CameraLoader.class.getSimpleName(), Process.THREAD_PRIORITY_BACKGROUND);

        th.start();
        cameraThread = th;
    }

    /**
     * The camera we deliver. Cache it to help users enable/disable their preview.
     */
    private Camera camera;

    /**
     * Handler that receives the camera opened by {@link #cameraHandler}.
     */
    final Handler resultHandler =
            new Handler(new CameraOpenHandler(this));

    /**
     * Handler that does expensive camera work for us.
     */
    private final Handler cameraHandler =
            new Handler(cameraThread.getLooper(),
                    new CameraMessageHandler(this));

    @Override
    public void deliverResult(final Camera camera) {
        deliverCamera(camera);
    }

    /**
     * Constructor.
     * 
     * @param context A {@link Context}.
     */
    public CameraLoader(final Context context) {
        // Always use the Application context since we will survive Activity config changes.
        super(context.getApplicationContext());
    }

    /**
     * Called when we've got a fresh {@link Camera} to deliver.
     * 
     * @param camera The newly opened {@link Camera}.
     */
    public void deliverCamera(final Camera camera) {
        // Only a started loader keeps the camera; otherwise it is released so the device isn't
        // left holding it.
        if (isStarted()) {
            // We're already started, so deliver our camera. This will remember and handle all
            // state.
            this.camera = camera;
            // The camera is cached before delivery so onStopLoading() can release it later.
            super.deliverResult(camera);
        } else if (null != camera) {
            // If we're not started, and we're done with this camera, release it!
            cameraHandler.sendMessage(cameraHandler.obtainMessage(CameraMessageHandler.RELEASE,
                    camera));
        }
    }

    @Override
    protected void onReset() {
        // We're bailing on our camera regardless.
        onStopLoading();
        // Release is queued before the superclass reset so the cached camera is not lost.
        super.onReset();
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // A fresh load is needed when content changed or nothing has been delivered yet.
        if (takeContentChanged() || (null == camera)) {
            // We don't have a camera yet, so let's go get one ASAP.
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Release runs on the camera thread, and the field is cleared so the same camera is never
        // released twice.
        if (null != camera) {
            // We're done with this camera for now.
            cameraHandler.sendMessage(cameraHandler.obtainMessage(CameraMessageHandler.RELEASE,
                    camera));
            // No hanging on, unless you have to.
            camera = null;
        }
    }

    @Override
    protected void onForceLoad() {
        super.onForceLoad();

        // Loads the camera.
        cameraHandler.sendEmptyMessage(CameraMessageHandler.OPEN);
    }

    /**
     * Opens and returns a Camera instance. If the camera could not be opened, this method returns
     * {@code null}.
     * 
     * @return A reference to a {@link Camera}.
     */
    public static Camera openCamera() {
        Logger.debug("Getting camera");
        Camera camera;
        try {
            // Any failure, including a camera held by another app, yields null rather than an
            // exception.
            camera = Camera.open();
        } catch (final Exception e) {
            // Opening the camera failed.
            camera = null;
        }
        return camera;
    }
}
