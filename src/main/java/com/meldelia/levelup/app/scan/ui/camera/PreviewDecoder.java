package com.meldelia.levelup.app.scan.ui.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.google.zxing.Result;
import com.meldelia.levelup.core.util.Preconditions;

/**
 * A {@link android.support.v4.content.Loader} that decodes the frames of a {@link Camera} preview
 * it is given.
 */
public final class PreviewDecoder extends android.support.v4.content.Loader<Result> {

    /**
     * The {@link Camera} we decode. It must already be running a preview.
     */
    final Camera camera;

    /**
     * The {@link HandlerThread} that will decode our frames.
     */
    private final HandlerThread decodeThread;

    /**
     * The {@link Handler} that decodes our frames.
     */
    final Handler decodeHandler;

    /**
     * The latest result we've found.
     */
    private Result result;

    /**
     * Receives preview frames from the {@link #camera}.
     */
    private final Camera.PreviewCallback previewCallback;

    /**
     * Handler for receiving our results.
     */
    final Handler resultHandler;

    /**
     * Tells {@link #camera} to periodically auto focus.
     */
    private final AutoFocusManager autoFocusManager;

    /**
     * Constructor.
     * 
     * @param context An Android {@link Context}.
     * @param camera The {@link Camera} to monitor for scan results.
     */
    public PreviewDecoder(final Context context, final Camera camera) {
        // Always use the Application context since we will survive Activity config changes.
        super(context.getApplicationContext());
        // Each decoder owns its own thread; onStopLoading() quits its looper, so the decoder can't
        // be restarted after stopping.
        decodeThread = new HandlerThread(CameraLoader.class.getSimpleName(),
                Process.THREAD_PRIORITY_BACKGROUND);
        decodeThread.start();
        /*
         * Receives decode results and used frame buffers on the thread that created this loader.
         */
        resultHandler = new Handler(new DecoderHandlerCallback(this));
        /*
         * Decodes results on the decode thread.
         */
        decodeHandler = new Handler(decodeThread.getLooper(), new DecodeCallback(this));
        autoFocusManager = new AutoFocusManager(this);
        previewCallback = new PreviewFrameCallback(this);

        // The null check comes after the handlers are built, so a null camera fails only at this
        // point.
        Preconditions.checkNotNull(camera, "camera");
        this.camera = camera;
    }

    /**
     * Tell the listener about our result.
     * 
     * @param result the decoded result.
     */
    @Override
    public void deliverResult(final Result result) {
        // A result that arrives while the loader is stopped is dropped, not cached.
        if (isStarted()) {
            // The listener is ready to hear results from us.
            this.result = result;
            super.deliverResult(result);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Stopping follows the superclass reset so the frame callback, decode looper and autofocus
        // are all torn down.
        onStopLoading();
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // Frames are re-requested only if content changed or no code has been decoded yet.
        if (takeContentChanged() || (null == result)) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
        // Toss out the old result!
        result = null;
        // Stop receiving preview frames.
        camera.setPreviewCallback(null);
        // Stop the decode thread.
        decodeHandler.getLooper().quit();
        // No more auto-focusing of the camera.
        autoFocusManager.autoFocusEnabled = false;
        // There be no pending autofocus.
        autoFocusManager.handler.removeCallbacks(autoFocusManager.retryRunnable);
    }

    @Override
    protected void onForceLoad() {
        super.onForceLoad();
        // Receive preview frames into our buffers.
        camera.setPreviewCallbackWithBuffer(previewCallback);
        // Add a frame buffer.
        camera.addCallbackBuffer(new byte[frameBufferSize(camera)]);
        // Start auto-focusing.
        autoFocusManager.autoFocusEnabled = true;
        autoFocusManager.startAutoFocus();
    }

    /**
     * Returns the number of bytes needed to store the camera's preview frame buffer. <br/>
     * <br/>
     * See {@link Camera.Parameters#getPreviewFormat()},
     * {@link Camera.Parameters#getPreviewSize()}.
     * 
     * @param camera The {@link Camera}.
     * @return The size of a preview frame buffer in bytes.
     */
    static int frameBufferSize(final Camera camera) {
        final Camera.Parameters parms = camera.getParameters();
        final Camera.Size previewSize = parms.getPreviewSize();
        final int format = parms.getPreviewFormat();
        // YV12 rows are padded, so width*height*bits/8 would undersize its buffer.
        if (ImageFormat.YV12 == format) {
            // YV12 is not supported by this size calculation.
            throw new UnsupportedOperationException("Unsupported preview format");
        }

        // For NV21 at 640x480 this gives 640*480*12/8 = 460800 bytes.
        return (previewSize.width * previewSize.height) * ImageFormat.getBitsPerPixel(format) / 8;
    }
}
