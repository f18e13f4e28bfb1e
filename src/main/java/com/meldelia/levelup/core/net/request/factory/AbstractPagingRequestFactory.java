package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.net.Uri;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;

/**
 * A {@link RequestFactory} for paged lists: the next page's URI is saved under {@link #uriKey}.
 */
public abstract class AbstractPagingRequestFactory extends RequestFactory
        implements PagingRequestFactory {

    /**
     * @param context a context.
     * @param retriever the source of the access token, or null to send none.
     * @param uriKey key of the saved next-page URI.
     */
    public AbstractPagingRequestFactory(final Context context,
            final AccessTokenRetriever retriever, final String uriKey) {
        // uriKey names the slot where setNextPage stores the next page's URI.
        super(context, retriever, uriKey);
    }

    /**
     * @param nextPageUri the absolute URI of the page.
     * @return a GET of that page with this factory's token.
     */
    public AbstractRequest newPagedRequest(final Uri nextPageUri) {
        // A page is always a GET with no body, sent with the same token source as this factory.
        return new LevelUpRequest(HttpMethod.GET, nextPageUri, null, accessTokenRetriever);
    }

    @Override
    public void setNextPage(final Uri nextPage) {
        uriProvider.putUri(uriKey, nextPage);
    }

    @Override
    public AbstractRequest createRequest(final Uri pageUri) {
        // Both Uri entry points build the same paged GET.
        return newPagedRequest(pageUri);
    }

    @Override
    public AbstractRequest createRequestFromUri(final Uri uri) {
        return newPagedRequest(uri);
    }
}
