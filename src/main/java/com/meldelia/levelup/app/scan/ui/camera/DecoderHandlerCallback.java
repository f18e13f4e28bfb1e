package com.meldelia.levelup.app.scan.ui.camera;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;

/**
 * {@link Handler.Callback} that takes results or frames from the decoding {@link Handler} on the
 * other thread and gets them back to where they need to be. Results are delivered by the
 * {@link PreviewDecoder}, and frame buffers are handed back to its camera.
 */
final class DecoderHandlerCallback implements Handler.Callback {

    /**
     * Result value to pass along the decoded {@link Result} from the {@link #decoder}.
     */
    public static final int RESULT = 0;

    /**
     * Result value to pass a used frame back to the camera's preview callback buffer queue to be
     * recycled.
     */
    public static final int FRAME = 1;

    /**
     * The {@link PreviewDecoder} we keep up to date.
     */
    final PreviewDecoder decoder;

    /*
     * Constructor
     * 
     * @param decoder The decoder to we talk to.
     */
    DecoderHandlerCallback(final PreviewDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case RESULT: {
                // Results that arrive after the loader has stopped are ignored.
                if (decoder.isStarted()) {
                    decoder.deliverResult(((Result) msg.obj));
                }
                break;
            }

            case FRAME: {
                if (decoder.isStarted()) {
                    // A buffer that comes back after stopping is not requeued, so the camera stops
                    // getting frames.
                    decoder.camera.addCallbackBuffer(((byte[]) msg.obj));
                }
                break;
            }

            default: {
                // This is impossible.
                throw new AssertionError();
            }
        }

        return true;
    }
}
