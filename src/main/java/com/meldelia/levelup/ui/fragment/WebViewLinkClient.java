package com.meldelia.levelup.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Handles clicked links within the WebView. URLs starting with the prefix from the arguments are
 * loaded in the WebView; all other URLs are passed on to the system using intent dispatch.
 */
final class WebViewLinkClient extends WebViewClient {

    /**
     * URLs starting with this prefix are loaded in the WebView instead of being passed to
     * startActivity.
     */
    private final String urlPrefix;

    /**
     * The parent Fragment.
     */
    private final WebViewLoadingFragment mFragment;

    /**
     * The parent's arguments.
     */
    private final Bundle mArguments;

    /**
     * @param arguments the arguments bundle.
     * @param fragment the parent fragment.
     */
    WebViewLinkClient(final WebViewLoadingFragment fragment,
            final Bundle arguments) {
        super();
        this.mFragment = fragment;
        this.mArguments = arguments;

        // A missing bundle means no prefix, so every URL goes to the system.
        urlPrefix = arguments != null
                ? arguments.getString(WebViewLoadingFragment.ARG_INTERNAL_URLS_PREFIX) : null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view,
            final String url) {
        boolean handled = false;

        // Matching URLs load in place; returning false with loadUrl keeps navigation inside this
        // WebView.
        if (null != urlPrefix && null != url && url.startsWith(urlPrefix)) {
            mFragment.setContentShown(false);
            // Remembered as the current page before loading starts.
            mFragment.mUrl = url;
            view.loadUrl(url);
            handled = false;
        } else {
            /*
             * Any other URL is handed to the operating system.
             */
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            try {
                mFragment.startActivity(intent);
                handled = true;
            } catch (final ActivityNotFoundException e) {
                handled = true;
            } catch (final SecurityException e) {
                handled = true;
            }
        }
        return handled;
    }
}
