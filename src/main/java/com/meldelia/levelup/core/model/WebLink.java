package com.meldelia.levelup.core.model;

/**
 * A web link of a location, such as its menu.
 */
public final class WebLink {

    /**
     * The type of the link.
     */
    private final long mWebLinkTypeId;

    /**
     * The link title.
     */
    private final String mTitle;

    /**
     * The link URL.
     */
    private final String mWebUrl;

    /**
     * Creates a new WebLink.
     *
     * @param webLinkTypeId the type of the link
     * @param title the link title
     * @param webUrl the link URL
     */
    public WebLink(final long webLinkTypeId, final String title, final String webUrl) {
        // Values are kept as given; the URL is neither parsed nor checked, so a malformed or null
        // URL reaches whoever opens it.
        mWebLinkTypeId = webLinkTypeId;
        mTitle = title;
        mWebUrl = webUrl;
    }

    /**
     * @return the type of the link.
     */
    public long getWebLinkTypeId() {
        return mWebLinkTypeId;
    }

    /**
     * @return the link title.
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * @return the link URL.
     */
    public String getWebUrl() {
        return mWebUrl;
    }
}
