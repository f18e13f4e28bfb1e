package com.meldelia.levelup.ui.fragment;

import com.meldelia.levelup.core.ui.view.CodeSource;
import com.meldelia.levelup.core.ui.view.QrCodeBitmap;
import com.meldelia.levelup.ui.util.QrBitmapFactory;

/**
 * A {@link CodeSource} for debug builds that encodes a fixed fake payment token instead of the
 * code it is given.
 */
final class FakeCodeSource implements CodeSource {

    /**
     * The generator of the images.
     */
    private final QrBitmapFactory mGenerator;

    /**
     * The fake payment token.
     */
    private final String mFakeToken;

    /**
     * @param generator the generator of the images.
     * @param fakeToken the fake payment token.
     */
    FakeCodeSource(final QrBitmapFactory generator, final String fakeToken) {
        mGenerator = generator;
        mFakeToken = fakeToken;
    }

    @Override
    public QrCodeBitmap encode(final String data) {
        // The given data is ignored; every call encodes the same fake token, so the code shown
        // does not change with the input.
        return mGenerator.encode(mFakeToken);
    }
}
