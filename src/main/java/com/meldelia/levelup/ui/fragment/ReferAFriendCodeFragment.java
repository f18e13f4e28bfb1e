/*
 * Shows the user's refer-a-friend QR code. A loader is started in onCreate under LOADER_CODE. The
 * code field starts null, and shouldShowCode reports whether it is non-empty. onCodeLoaded then
 * either puts the code on the inherited code view with a description that names the app, or hides
 * both the description and the code view.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Powers the refer-a-friend QR code.
 */
public class ReferAFriendCodeFragment extends AbstractQrCodeFragment {
    /**
     * The loader used to fetch the refer-a-friend code.
     */
    protected static final int LOADER_CODE = IdGenerator.generateViewId();

    /**
     * The refer-a-friend code.
     */
    /* package */String code;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loader is started before any view exists, so binding happens later in onCodeLoaded.
        getLoaderManager().initLoader(LOADER_CODE, null, new ReferAFriendCodeLoaderCallbacks(this));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(Layout.levelup_fragment_refer_a_friend_code, container, false);
    }

    @Override
    protected final boolean shouldShowCode() {
        // Both a null and an empty code count as nothing to show.
        return !TextUtils.isEmpty(code);
    }

    @Override
    protected final void onCodeLoaded() {
        if (shouldShowCode() && code != null) {
            final View referAFriendCodeParent = getView();

            mCodeView.setCode(code, mCodePresenter);

            final TextView codeDescriptionView = (TextView)
                ViewFinder.findViewOrThrow(referAFriendCodeParent, android.R.id.text2);

            // The description comes from a format resource with the app's name inserted into it.
            codeDescriptionView.setText(getString(
                            StringResourceIds.levelup_refer_a_friend_qr_format,
                            getString(StringResourceIds.app_name)));
        } else {
            final View referAFriendCodeParent = getView();
            final View referAFriendCodeDescriptionView =
                    ViewFinder.findViewOrThrow(referAFriendCodeParent, android.R.id.text2);

            // With no code, for example "", the description and the code view are both hidden so
            // no empty code is shown.
            referAFriendCodeDescriptionView.setVisibility(View.GONE);
            mCodeView.setVisibility(View.GONE);
        }
    }
}
