package com.meldelia.levelup.app.scan.ui.camera;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.meldelia.levelup.app.scan.ui.decode.QrCodeDecoder;

/**
 * Scans frames from the camera for QR codes.
 */
final class DecodeCallback implements Handler.Callback {

    /**
     * Value for decoding a frame.
     */
    public static final int DECODE_FRAME = 0;

    /**
     * The {@link PreviewDecoder} we talk to.
     */
    final PreviewDecoder decoder;

    /**
     * {@link QrCodeDecoder} that decodes our camera frames.
     */
    private final QrCodeDecoder qrDecoder = new QrCodeDecoder();

    /*
     * Constructor
     * 
     * @param decoder The decoder we'll talk to.
     */
    DecodeCallback(final PreviewDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            // arg1 and arg2 carry the preview width and height set by PreviewFrameCallback.
            case DECODE_FRAME: {
                final byte[] frame = (byte[]) msg.obj;
                final int width = msg.arg1;
                final int height = msg.arg2;

                try {
                    // Runs on the decode thread, so the decode doesn't stall the preview.
                    final Result result = qrDecoder.decode(frame, width, height);

                    if (result != null) {
                        // We've got a result! Pass it along!
                        decoder.resultHandler.sendMessage(decoder.resultHandler.obtainMessage(
                                DecoderHandlerCallback.RESULT, result));
                    }
                } finally {
                    // Put this buffer back in the recycle bin.
                    decoder.resultHandler.sendMessage(decoder.resultHandler.obtainMessage(
                            DecoderHandlerCallback.FRAME, msg.obj));
                }

                return true;
            }

            default: {
                // This is impossible.
                throw new AssertionError();
            }
        }
    }
}
