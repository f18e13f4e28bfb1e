package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.meldelia.levelup.core.ui.view.CodeCache;
import com.meldelia.levelup.core.ui.view.CodePresenter;
import com.meldelia.levelup.core.ui.view.CodeSource;
import com.meldelia.levelup.core.ui.view.LevelUpCodeView;
import com.meldelia.levelup.core.ui.view.OnCodeLoadListener;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.util.QrBitmapFactory;
import com.meldelia.levelup.ui.util.ViewFinder;

/** Fragment for displaying a QR Code. */
public abstract class AbstractQrCodeFragment extends AbstractContentFragment {

    /** The QR Code image view. */
    LevelUpCodeView mCodeView;

    /** The presenter for the mCodeView, that binds the data source to the view. */
    protected CodePresenter mCodePresenter;

    /** The data source for the mCodeView. */
    protected CodeSource mCodeSource;

    /** The listener for the mCodeView. */
    private final OnCodeLoadListener mCodeLoadListener =
            new QrCodeVisibilityListener(AbstractQrCodeFragment.this);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A source a subclass assigned before onCreate is kept; otherwise a QrBitmapFactory is
        // used.
        if (null == mCodeSource) {
            mCodeSource = new QrBitmapFactory();
        }

        // Each onCreate builds a new presenter with a fresh CodeCache, so cached codes do not
        // carry over to a recreated fragment.
        mCodePresenter = new CodePresenter(mCodeSource, new CodeCache());
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This throws if the layout lacks levelup_code.
        mCodeView = ViewFinder.findViewOrThrow(view, ResourceIds.levelup_code);
        mCodeView.setOnCodeLoadListener(mCodeLoadListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The listener is detached so the destroyed view stops calling into this fragment;
        // mCodeView still points at the old view until the next onViewCreated.
        mCodeView.setOnCodeLoadListener(null);
    }

    /**
     * Shows the progress indicator instead of the code while the code is hidden or loading.
     *
     * @param isHidden true while the code is not visible.
     */
    /* package */final void setCodeHidden(final boolean isHidden) {
        setContentShown(!isHidden);
    }

    /** @return {@code true} if the code should be shown. */
    protected abstract boolean shouldShowCode();

    /** Called when the code is loaded. */
    protected abstract void onCodeLoaded();
}
