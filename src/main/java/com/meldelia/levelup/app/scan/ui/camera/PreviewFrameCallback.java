package com.meldelia.levelup.app.scan.ui.camera;

import android.hardware.Camera;

/**
 * {@link android.hardware.Camera.PreviewCallback} that passes the frames of a {@link Camera}
 * preview to the decode handler of a {@link PreviewDecoder}.
 */
final class PreviewFrameCallback implements Camera.PreviewCallback {

    /**
     * The size of the most recent decoded preview.
     */
    private Camera.Size previewSize;

    /**
     * The {@link PreviewDecoder} we keep up to date.
     */
    final PreviewDecoder decoder;

    /*
     * Constructor
     * 
     * @param decoder The decoder to we talk to.
     */
    PreviewFrameCallback(final PreviewDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        if (null != data) {
            // The size is read once and cached, because reading parameters for every frame is
            // costly.
            if (null == previewSize) {
                previewSize = camera.getParameters().getPreviewSize();
            }
            // The same buffer goes to the decode thread; it is returned later through the FRAME
            // message.
            decoder.decodeHandler.sendMessage(decoder.decodeHandler.obtainMessage(
                    DecodeCallback.DECODE_FRAME, previewSize.width, previewSize.height, data));
        } else {
            // No frame data; refresh the preview size and supply a new buffer.
            previewSize = camera.getParameters().getPreviewSize();
            // This swaps in a fresh buffer sized for the current preview format.
            camera.addCallbackBuffer(new byte[PreviewDecoder.frameBufferSize(camera)]);
        }
    }
}
