package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;

/**
 * Shows the open source attributions in a {@link WebView}
 * ({@code R.id.levelup_fragment_content}), with a progress view ({@code android:id/progress})
 * until the page has loaded.
 */
public final class AttributionsActivity extends BaseDrawerActivity {

    /**
     * Whether the activity is resumed.
     */
    /* package */boolean resumed;

    /**
     * The Base64 encoded HTML, once built while the activity was not resumed.
     */
    /* package */String encodedHtml;

    /**
     * Whether the HTML has finished loading.
     */
    /* package */boolean htmlLoaded;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.levelup_activity_attributions);
        setTitle(StringResourceIds.levelup_setting_attribution_row_title);
        new AttributionsLoadTask(this).execute();
    }

    /**
     * HTML that became ready while the activity was paused is loaded here. htmlLoaded keeps it
     * from loading a second time.
     */
    @Override
    protected void onResume() {
        super.onResume();

        resumed = true;
        if (null != encodedHtml && !htmlLoaded) {
            loadHtml(encodedHtml);
        }
    }

    /**
     * With resumed false, HTML built from now on waits in encodedHtml until the next onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();

        resumed = false;
    }

    /**
     * Loads the HTML into the web view.
     *
     * @param base64Html the Base64 encoded HTML.
     */
    /* package */void loadHtml(final String base64Html) {
        final WebView webView = (WebView) findViewById(ResourceIds.levelup_fragment_content);
        // The client is set before loading, so it sees this load finish.
        webView.setWebViewClient(new AttributionsWebViewClient(this));
        // The data is Base64, so it is passed with the "base64" encoding. The charset in the MIME
        // type gives the decoded page's text encoding.
        webView.loadData(base64Html, "text/html; charset=utf-8", "base64");
    }
}
