package com.meldelia.levelup.core.ui.view;

import android.os.AsyncTask;

/**
 * Generates and caches the image of a code off the main thread, then gives it to a view, if any.
 */
final class CodeLoadTask extends AsyncTask<Void, Void, QrCodeBitmap> {

    /**
     * The presenter that generates and caches the image.
     */
    private final CodePresenter mPresenter;

    /**
     * The code.
     */
    private final String mCode;

    /**
     * The view to show the image in, or null to only cache it.
     */
    private final LevelUpCodeView mView;

    /**
     * @param presenter the presenter that generates and caches the image.
     * @param code the code.
     * @param view the view to show the image in, or null to only cache it.
     */
    CodeLoadTask(final CodePresenter presenter, final String code, final LevelUpCodeView view) {
        mPresenter = presenter;
        mCode = code;
        mView = view;
    }

    @Override
    protected QrCodeBitmap doInBackground(final Void... params) {
        // This runs on a background thread, so a slow encode does not block the UI.
        return mPresenter.getCode(mCode);
    }

    @Override
    protected void onPostExecute(final QrCodeBitmap result) {
        // A null view means a prefetch: the image is only cached.
        if (null != mView) {
            // This runs on the main thread. The view drops the image if it has moved on to another
            // code.
            mView.onCodeLoaded(mCode, result);
        }
    }
}
