package com.meldelia.levelup.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.meldelia.levelup.core.util.ApiLevel;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;

/**
 * Loads a URL in a {@link WebView}.
 */
public final class WebViewLoadingFragment extends AbstractContentFragment {

    /**
     * The key under which the internal URLs prefix is stored in this fragment's arguments.
     */
    /* package */ static final String ARG_INTERNAL_URLS_PREFIX =
            FragmentArgKeys.getArgumentKey(WebViewLoadingFragment.class, "internalUrlsPrefix");

    /**
     * The {@link String} key under which the boolean indicating whether JavaScript is enabled is
     * stored in this fragment's arguments.
     */
    /* package */ static final String ARG_JAVASCRIPT_ENABLED =
            FragmentArgKeys.getArgumentKey(WebViewLoadingFragment.class, "isJavaScriptEnabled");

    /**
     * The key used to retrieve the URL (a {@code String}) used by this fragment.
     */
    /* package */ static final String ARG_URL =
            FragmentArgKeys.getArgumentKey(WebViewLoadingFragment.class, "mUrl");

    /**
     * The key used to store the {@link #mUrl} when this fragment is saved.
     */
    private static final String STATE_URL =
            FragmentArgKeys.getInstanceStateKey(WebViewLoadingFragment.class, "mUrl");

    /**
     * The URL we are supposed to fetch.
     */
    /* package */ String mUrl;

    /**
     * Associate URL content to this fragment.
     *
     * @param args the {@code #getArguments()} bundle that will tell this fragment what to show.
     * @param url the URL to load.
     * @param internalUrlsPrefix the prefix of URLs that count as internal.
     */
    public void putArguments(final Bundle args,
            final String url, final String internalUrlsPrefix) {
        // The bundle is attached first and then filled. The later puts still show up through
        // getArguments() because the fragment keeps this same bundle object.
        super.setArguments(args);
        args.putString(ARG_URL, url);
        args.putString(ARG_INTERNAL_URLS_PREFIX, internalUrlsPrefix);
        // Fragments set up through this method always enable JavaScript. A bundle built some other
        // way, without the flag, leaves it off.
        args.putBoolean(ARG_JAVASCRIPT_ENABLED, true);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A saved URL takes priority over the argument, so a recreated fragment reloads the last
        // URL it held.
        if (null != savedInstanceState) {
            mUrl = savedInstanceState.getString(STATE_URL);
        } else {
            if (null != getArguments()) {
                mUrl = getArguments().getString(ARG_URL);
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = inflater
                .inflate(Layout.levelup_fragment_webview_loading, container, false);

        // Where layer types are supported, the whole view is rendered with a software layer.
        if (ApiLevel.supportsLayerType()) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        return view;
    }

    @SuppressLint("SetJavaScriptEnabled") // We set JavaScript appropriately, so disable this check.
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final WebView web =
                (WebView) getView().findViewById(ResourceIds.levelup_fragment_content);
        final Bundle args = getArguments();

        // Null arguments or a missing flag both mean JavaScript stays off.
        final boolean javaScriptEnabled = (args != null) && args.getBoolean(ARG_JAVASCRIPT_ENABLED);

        web.getSettings().setJavaScriptEnabled(javaScriptEnabled);
        web.setWebChromeClient(new WebViewProgressClient(this));
        // The link client receives the raw arguments, which may be null.
        web.setWebViewClient(new WebViewLinkClient(this, args));

        // Settings and clients are applied before loadUrl so they are in effect for the first
        // page. mUrl is null if neither saved state nor arguments supplied one.
        web.loadUrl(mUrl);
        web.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the URL is saved; on recreation the page is loaded again from that URL.
        outState.putString(STATE_URL, mUrl);
    }
}
