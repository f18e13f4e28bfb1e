package com.meldelia.levelup.core.ui.view;

/**
 * A {@link CodeSource} that generates QR codes.
 */
public interface QrCodeGenerator extends CodeSource {
    /**
     * Callers of this interface get a QrCodeBitmap, with the locator square size and position.
     */
    @Override
    QrCodeBitmap encode(String data);
}
