package com.meldelia.levelup.app.scan.ui.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * {@link Handler.Callback} that makes sure the {@link CameraLoader} gets the opened
 * {@link Camera} it needs.
 */
final class CameraOpenHandler implements Handler.Callback {

    /**
     * Message type for delivering the camera to the loader.
     */
    public static final int DELIVER = 0;

    /**
     * The loader we talk to.
     */
    final CameraLoader loader;

    /*
     * Constructor
     * 
     * @param loader The loader we'll talk to.
     */
    CameraOpenHandler(final CameraLoader loader) {
        this.loader = loader;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case DELIVER: {
                // Hey everyone, we've got our camera!
                loader.deliverCamera(((Camera) msg.obj));
                return true;
            }

            default: {
                // This is impossible.
                throw new AssertionError();
            }
        }
    }
}
