package com.meldelia.levelup.core.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the QR code image of a code, scaled to fit without filtering so the modules stay sharp.
 * Tells its {@link OnCodeLoadListener} when the code is shown, and when it is hidden while a new
 * code loads.
 */
public final class LevelUpCodeView extends ImageView {

    /**
     * The code shown or loading, or null.
     */
    private String mCode;

    /**
     * The listener, or null.
     */
    private OnCodeLoadListener mOnCodeLoadListener;

    /**
     * Constructor for inflation.
     *
     * @param context to inflate layout.
     * @param attrs to inflate layout.
     */
    public LevelUpCodeView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // FIT_CENTER keeps the aspect ratio, so the code is not stretched out of square.
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * @param listener the listener to notify when the code is shown or hidden, or null.
     */
    public void setOnCodeLoadListener(final OnCodeLoadListener listener) {
        mOnCodeLoadListener = listener;
    }

    /**
     * Shows a code, generating its image in the background if it is not cached. The view shows
     * no code until the image is ready.
     *
     * @param code the code.
     * @param presenter the presenter that gives the image.
     */
    public void loadCode(final String code, final CodePresenter presenter) {
        // The code is set before the lookup, so a late result for an earlier code is dropped in
        // onCodeLoaded.
        mCode = code;
        final QrCodeBitmap cached = presenter.getCachedCode(code);

        if (null != cached) {
            showCode(cached);
        } else {
            // The old image is cleared so that a stale code is never shown while the new one
            // loads.
            setImageDrawable(null);
            notifyVisibility(false);
            presenter.loadCode(code, this);
        }
    }

    /**
     * Shows a code now, generating its image on this thread if it is not cached.
     *
     * @param code the code.
     * @param presenter the presenter that gives the image.
     */
    public void setCode(final String code, final CodePresenter presenter) {
        // Setting the code here also makes any pending background result for an earlier code get
        // ignored.
        mCode = code;
        showCode(presenter.getCode(code));
    }

    /**
     * Shows the image of a code loaded in the background, if it is still the code wanted.
     *
     * @param code the code.
     * @param bitmap the image of the code.
     */
    /* package */void onCodeLoaded(final String code, final QrCodeBitmap bitmap) {
        // A result for a code that is no longer wanted is discarded.
        if (code.equals(mCode)) {
            showCode(bitmap);
        }
    }

    /**
     * @param bitmap the image to show.
     */
    private void showCode(final QrCodeBitmap bitmap) {
        final BitmapDrawable drawable =
                new BitmapDrawable(getResources(), bitmap.getBitmap());
        // With filtering and anti-aliasing off, module edges stay hard when the image is scaled.
        drawable.setFilterBitmap(false);
        drawable.setAntiAlias(false);
        setImageDrawable(drawable);
        // The listener hears of visibility only after the new image is set.
        notifyVisibility(true);
    }

    /**
     * @param isVisible whether the code is shown.
     */
    private void notifyVisibility(final boolean isVisible) {
        if (null != mOnCodeLoadListener) {
            mOnCodeLoadListener.onVisibilityChanged(isVisible);
        }
    }
}
