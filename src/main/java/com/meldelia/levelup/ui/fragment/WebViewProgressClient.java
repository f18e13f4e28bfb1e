package com.meldelia.levelup.ui.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebChromeClient for monitoring the activity's loading progress.
 */
final class WebViewProgressClient extends WebChromeClient {
    private final WebViewLoadingFragment mFragment;

    WebViewProgressClient(final WebViewLoadingFragment fragment) {
        super();
        mFragment = fragment;
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        // 100 means the page has finished loading.
        if ((100 == newProgress) && mFragment.isResumed()) {
            mFragment.setContentShown(true);
        }
    }
}
