package com.meldelia.levelup.core.ui.view;

/**
 * A source of QR code images for code strings.
 */
public interface CodeSource {
    /**
     * Encodes a code. May be slow, so call it off the main thread where possible.
     *
     * @param data the code to encode.
     * @return the image of the code.
     */
    QrCodeBitmap encode(String data);
}
