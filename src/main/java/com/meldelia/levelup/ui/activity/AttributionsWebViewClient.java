package com.meldelia.levelup.ui.activity;

import android.net.Uri;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client that hides the progress bar when the attributions page has finished loading and opens
 * URLs with an external activity.
 */
/* package */final class AttributionsWebViewClient extends WebViewClient {

    /**
     * The owning activity.
     */
    /* package */final AttributionsActivity mActivity;

    /**
     * Constructs the client.
     *
     * @param activity {@link #mActivity}
     */
    /* package */AttributionsWebViewClient(final AttributionsActivity activity) {
        super();
        mActivity = activity;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        /*
         * After the page is finished loading, hide the progress bar and mark the HTML as loaded.
         */
        mActivity.findViewById(android.R.id.progress).setVisibility(View.GONE);

        // Links never load inside this WebView, so this only marks the attributions page itself as
        // loaded.
        mActivity.htmlLoaded = true;

    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {

        /*
         * Open the URL as an intent.
         */
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        // Returning true stops the WebView from loading the URL itself; every link opens in an
        // external activity instead.
        return true;
    }
}
