package com.meldelia.levelup.app.scan.ui.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * {@link Handler.Callback} implementation that opens the {@link Camera} or releases an old one.
 */
final class CameraMessageHandler implements Handler.Callback {

    /**
     * Message type for releasing a camera.
     */
    public static final int RELEASE = 1;

    /**
     * Message type for opening a camera.
     */
    public static final int OPEN = 0;

    /**
     * The loader we talk to.
     */
    final CameraLoader loader;

    /*
     * Constructor
     * 
     * @param loader The loader we'll talk to.
     */
    CameraMessageHandler(final CameraLoader loader) {
        this.loader = loader;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case OPEN: {
                // openCamera may return null, and that null is delivered as the result.
                loader.resultHandler.sendMessage(loader.resultHandler.obtainMessage(
                        CameraOpenHandler.DELIVER, CameraLoader.openCamera()));
                return true;
            }

            // msg.obj must be a non-null Camera; release is not guarded.
            case RELEASE: {
                ((Camera) msg.obj).release();
                return true;
            }

            default: {
                // This is impossible.
                throw new AssertionError();
            }
        }
    }
}
