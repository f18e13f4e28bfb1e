package com.meldelia.levelup.app.scan.ui.decode;

import com.google.b.c_2;
import com.google.b.e_2;
import com.google.b.j;
import com.google.b.n;
import com.google.b.p;
import com.google.b.q;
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
    private final j reader;

    /**
     * Constructor.
     */
    public QrCodeDecoder() {
        final Map<e_2, Object> hints = new EnumMap<e_2, Object>(e_2.class);
        // Only look for QR codes.
        final EnumSet<com.google.b.a_2> formats = EnumSet.of(com.google.b.a_2.QR_CODE);
        // Limiting the search to QR codes keeps the reader from scanning other formats.
        hints.put(e_2.POSSIBLE_FORMATS, formats);
        final j multiReader = new j();
        multiReader.a(hints);
        reader = multiReader;
    }

    /**
     * Decodes a camera preview frame.
     * 
     * @param data image passed by the camera's preview callback.
     * @param width width in pixels of the camera preview.
     * @param height height in pixels of the camera preview.
     * @return {@link q}, assuming one was present and found, otherwise {@code null}.
     */
    public q decode(final byte[] data, final int width, final int height) {
        Logger.debug("Decode QR code");

        // The frame is cropped to its full width and height, with no crop offset.
        final n source = new n(data,
                width, height, width, height);

        final c_2 bitmap = new c_2(new com.google.b.c.j(source));

        q result;
        try {
            final j multiReader = reader;
            // Configure the reader if it hasn't been set up yet.
            if (multiReader.a == null) {
                // Passing null hints resets the setup that the constructor made.
                multiReader.a((Map) null);
            }
            result = multiReader.a(bitmap);
            (new Object[1])[0] = result;
        } catch (final p nfe) {
            // Nothing was found in this frame.
            return null;
        } finally {
            // Reset the reader so it doesn't hold on to this frame.
            reader.a();
        }
        return result;
    }

}
