package com.meldelia.levelup.core.net.request.factory;

import android.net.Uri;

import com.meldelia.levelup.core.net.AbstractRequest;

/**
 * A factory for requests of pages.
 */
public interface PagingRequestFactory {

    /**
     * @param nextPage the URI of the next page, or null when there is none.
     */
    void setNextPage(final Uri nextPage);

    /**
     * @param pageUri the URI of a page.
     * @return a request for that page.
     */
    AbstractRequest createRequest(final Uri pageUri);
}
