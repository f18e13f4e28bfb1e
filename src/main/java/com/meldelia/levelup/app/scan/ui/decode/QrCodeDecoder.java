package com.meldelia.levelup.app.scan.ui.decode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.meldelia.levelup.core.util.Logger;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * QR code decoder that returns decode results synchronously.
 */
public final class QrCodeDecoder {

    /**
     * The reader we use to decode our QR codes.
     */
    private final MultiFormatReader reader;

    /**
     * Constructor.
     */
    public QrCodeDecoder() {
        final Map<DecodeHintType, Object> hints =
                new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Only look for QR codes.
        final EnumSet<BarcodeFormat> formats = EnumSet.of(BarcodeFormat.QR_CODE);
        // Limiting the search to QR codes keeps the reader from scanning other formats.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        final MultiFormatReader multiReader = new MultiFormatReader();
        multiReader.setHints(hints);
        reader = multiReader;
    }

    /**
     * Decodes a camera preview frame.
     * 
     * @param data image passed by the camera's preview callback.
     * @param width width in pixels of the camera preview.
     * @param height height in pixels of the camera preview.
     * @return {@link Result}, assuming one was present and found, otherwise {@code null}.
     */
    public Result decode(final byte[] data, final int width, final int height) {
        Logger.debug("Decode QR code");

        // The frame is cropped to its full width and height, with no crop offset.
        final PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data,
                width, height, 0, 0, width, height, false);

        final BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

        Result result;
        try {
            result = reader.decodeWithState(bitmap);
        } catch (final ReaderException nfe) {
            // Nothing was found in this frame.
            return null;
        } finally {
            // Reset the reader so it doesn't hold on to this frame.
            reader.reset();
        }
        return result;
    }

}
