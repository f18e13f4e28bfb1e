package com.meldelia.levelup.core.net;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.meldelia.levelup.core.model.AccessToken;
import com.meldelia.levelup.ui.StringResourceIds;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * An immutable description of one call to the web service. It keeps no {@link Context}: the URL
 * is resolved when it is built and the access token is read when it is sent.
 */
public abstract class AbstractRequest implements Parcelable {

    /** Header carrying the access token. */
    public static final String HEADER_AUTHORIZATION = "Authorization";

    /** Header carrying the API key. */
    public static final String HEADER_API_KEY = "X-Api-Key";

    /** HTTP method. */
    private final HttpMethod mMethod;

    /** Absolute URL. */
    private final String mUrl;

    /** Body, or null for none. */
    private final RequestBody mBody;

    /** Source of the access token, or null to send none. */
    private final AccessTokenRetriever mRetriever;

    /**
     * @param method the HTTP method.
     * @param url the absolute URL.
     * @param body the body, or null for none.
     * @param retriever the source of the access token, or null to send none.
     */
    protected AbstractRequest(final HttpMethod method, final String url, final RequestBody body,
            final AccessTokenRetriever retriever) {
        mMethod = method;
        mUrl = url;
        mBody = body;
        mRetriever = retriever;
    }

    /**
     * Reads the fields written by {@link #writeToParcel(Parcel, int)}.
     *
     * @param source the parcel.
     */
    protected AbstractRequest(final Parcel source) {
        // Fields are read in the order writeToParcel writes them. Changing one order without the
        // other scrambles every parceled request.
        mMethod = HttpMethod.valueOf(source.readString());
        mUrl = source.readString();
        // Passing this class loader lets the body and retriever classes be found when unparceling.
        // A null written by writeParcelable reads back as null.
        mBody = source.readParcelable(AbstractRequest.class.getClassLoader());
        mRetriever = source.readParcelable(AbstractRequest.class.getClassLoader());
    }

    /**
     * @return the HTTP method.
     */
    public final HttpMethod getMethod() {
        return mMethod;
    }

    /**
     * @return the body, or null for none.
     */
    public final RequestBody getBody() {
        return mBody;
    }

    /**
     * @return the URL of the request.
     * @throws RequestException if the URL is malformed.
     */
    public final URL getUrl() throws RequestException {
        try {
            // The URL is parsed again on each call, so a malformed one fails here, not at
            // construction.
            return new URL(mUrl);
        } catch (final MalformedURLException e) {
            throw new RequestException(e);
        }
    }

    /**
     * @return the URL of the request as a {@link Uri}.
     * @throws RequestException if the URL is malformed.
     */
    public final Uri getUri() throws RequestException {
        return Uri.parse(getUrl().toString());
    }

    /**
     * Builds the headers to send; reads the access token, so call it off the main thread when the
     * request has a retriever.
     *
     * @param context the context.
     * @return the headers.
     */
    public Map<String, String> getRequestHeaders(final Context context) {
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        headers.put("User-Agent", RequestUtils.getUserAgent(context));
        // The API key is sent on every request, with or without an access token.
        headers.put(HEADER_API_KEY, context.getString(StringResourceIds.levelup_api_key));
        // Content-Type is set only when there is a body.
        if (null != mBody) {
            headers.put("Content-Type", mBody.getContentType());
        }
        if (null != mRetriever) {
            final AccessToken token = mRetriever.getAccessToken(context);
            // With no token, or a token without a value, no Authorization header is sent.
            // Otherwise the value is "token " followed by the token string.
            if (null != token && null != token.getAccessToken()) {
                headers.put(HEADER_AUTHORIZATION, "token " + token.getAccessToken());
            }
        }
        return headers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The enum is written by name, so reordering the HttpMethod constants keeps parcels
        // readable, but renaming one does not.
        dest.writeString(mMethod.name());
        dest.writeString(mUrl);
        dest.writeParcelable(mBody, flags);
        dest.writeParcelable(mRetriever, flags);
    }

    @Override
    public String toString() {
        return mMethod + " " + mUrl;
    }
}
