package com.meldelia.levelup.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a web link of a {@link LocationFullDetailsFragment}.
 */
final class WebLinkClickListener implements View.OnClickListener {

    /** Owning fragment. */
    final LocationFullDetailsFragment fragment;

    /** The URL to open. */
    final String url;

    /**
     * @param owner owning fragment.
     * @param webUrl the URL to open.
     */
    WebLinkClickListener(final LocationFullDetailsFragment owner, final String webUrl) {
        fragment = owner;
        url = webUrl;
    }

    @Override
    public void onClick(final View v) {
        // Uri.parse does not check the URL. The link opens in whichever app handles ACTION_VIEW
        // for it.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
