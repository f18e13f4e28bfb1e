/*
 * Turns a string into a QR code bitmap, together with the measurements callers use to locate the
 * code in it. The data is encoded twice with ZXing: Encoder at low error correction is used only
 * to learn the matrix size, then MultiFormatWriter encodes it at that size. The BitMatrix is
 * copied into a black-and-white pixel array, and the top row of the top-left finder square is
 * scanned to measure its width. Encoding failures are rethrown unchecked.
 */
package com.meldelia.levelup.ui.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;
import com.meldelia.levelup.core.ui.view.QrCodeBitmap;
import com.meldelia.levelup.core.ui.view.QrCodeGenerator;

/**
 * Creates Bitmaps of QR codes
 *
 * @see QrCodeGenerator
 */
public final class QrBitmapFactory implements QrCodeGenerator {

    @Override
    public final QrCodeBitmap encode(final String data) {
        try {
            final MultiFormatWriter writer = new MultiFormatWriter();

            // Only the matrix dimensions of this encoding are used; the data itself is encoded
            // again below.
            final QRCode qrCodeContainer = Encoder.encode(data,
                        ErrorCorrectionLevel.L);

            final BitMatrix bitMatrix = writer.encode(data, BarcodeFormat.QR_CODE,
                        qrCodeContainer.getMatrix().getHeight(),
                        qrCodeContainer.getMatrix().getWidth(), null);

            final int width = bitMatrix.getWidth();
            final int height = bitMatrix.getHeight();
            final int[] pixels = new int[width * height];

            // Row-major index. With width and height 21, index 25 gives x 4 and y 1. Its pixel is
            // written at 21 * 1 + 4 = 25.
            for (int pixelIndex = 0; pixelIndex < width * height; pixelIndex++) {

                final int x = pixelIndex % width;
                final int y = pixelIndex / width;

                final int offset = width * y + x;

                // Set bits become black and clear bits white, the only two colors the bitmap
                // holds.
                if (bitMatrix.get(x, y)) {
                    pixels[offset] = Color.BLACK;
                } else {
                    pixels[offset] = Color.WHITE;
                }
            }

            // This is the first set bit in row-major order, which is the top-left corner of the
            // top-left finder square.
            final int[] topLeftOfQrLine = bitMatrix.getTopLeftOnBit();
            final int leftControlX = topLeftOfQrLine[0];
            final int leftControlY = topLeftOfQrLine[1];

            int locatorSquareSize = 0;
            // Walks right along that row until the first clear bit. With the corner at x 4 and the
            // first clear bit at x 11, the size is 11 - 4 = 7. If the run reaches the right edge,
            // the size stays 0.
            for (int i = leftControlX; i < width; i++) {
                if (!bitMatrix.get(i, leftControlY)) {
                    // We reached the end of the locator square
                    locatorSquareSize = i - leftControlX;
                    break;
                }
            }

            final Bitmap bmp = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
            // With Bitmap.DENSITY_NONE the bitmap is not rescaled for screen density when drawn.
            bmp.setDensity(Bitmap.DENSITY_NONE);

            // The finder square width and its left x position are passed along with the bitmap.
            return new QrCodeBitmap(bmp, locatorSquareSize, leftControlX);
        } catch (final WriterException wtf) {
            // Wrapped so that callers of encode need no checked-exception handling.
            throw new RuntimeException(wtf);
        }
    }
}
