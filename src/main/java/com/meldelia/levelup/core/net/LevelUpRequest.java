package com.meldelia.levelup.core.net;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.meldelia.levelup.ui.StringResourceIds;

import java.util.Map;

/**
 * A request to the web service at {@code {levelup_api_scheme}://{levelup_api_authority}/{api
 * version}/{endpoint}?{query}}.
 */
public class LevelUpRequest extends AbstractRequest {

    /** Creator required by {@link Parcelable}. */
    public static final Parcelable.Creator<LevelUpRequest> CREATOR =
            new Parcelable.Creator<LevelUpRequest>() {
                // Subclasses need their own CREATOR, or they unparcel as a plain LevelUpRequest.
                @Override
                public LevelUpRequest createFromParcel(final Parcel source) {
                    return new LevelUpRequest(source);
                }

                @Override
                public LevelUpRequest[] newArray(final int size) {
                    return new LevelUpRequest[size];
                }
            };

    /**
     * Constructs a request that sends no access token.
     *
     * @param context the context, used to resolve the API address.
     * @param method the HTTP method.
     * @param apiVersion the API version, e.g. "v15".
     * @param endpoint the endpoint path under the version.
     * @param query the query parameters, or null for none.
     * @param body the body, or null for none.
     */
    public LevelUpRequest(final Context context, final HttpMethod method,
            final String apiVersion, final String endpoint, final Map<String, String> query,
            final RequestBody body) {
        // The null retriever means the request never carries an Authorization header.
        this(context, method, apiVersion, endpoint, query, body, null);
    }

    /**
     * @param context the context, used to resolve the API address.
     * @param method the HTTP method.
     * @param apiVersion the API version, e.g. "v15".
     * @param endpoint the endpoint path under the version.
     * @param query the query parameters, or null for none.
     * @param body the body, or null for none.
     * @param retriever the source of the access token, or null to send none.
     */
    public LevelUpRequest(final Context context, final HttpMethod method,
            final String apiVersion, final String endpoint, final Map<String, String> query,
            final RequestBody body, final AccessTokenRetriever retriever) {
        // The URL is resolved now from string resources, so the request keeps no Context and later
        // resource changes do not affect it.
        super(method, buildUrl(context, apiVersion, endpoint, query), body, retriever);
    }

    /**
     * Constructs a request to an absolute URL, such as a next-page link.
     *
     * @param method the HTTP method.
     * @param url the absolute URL.
     * @param body the body, or null for none.
     * @param retriever the source of the access token, or null to send none.
     */
    public LevelUpRequest(final HttpMethod method, final Uri url, final RequestBody body,
            final AccessTokenRetriever retriever) {
        // The URI is used verbatim, with no API version or endpoint added.
        super(method, url.toString(), body, retriever);
    }

    /**
     * @param source the parcel.
     */
    protected LevelUpRequest(final Parcel source) {
        super(source);
    }

    /**
     * @param context the context.
     * @param apiVersion the API version.
     * @param endpoint the endpoint path.
     * @param query the query parameters, or null.
     * @return the absolute URL.
     */
    private static String buildUrl(final Context context, final String apiVersion,
            final String endpoint, final Map<String, String> query) {
        // appendPath encodes the version as one segment, while appendEncodedPath keeps the
        // endpoint as given. So "v15" plus "users/5/loyalty" gives "/v15/users/5/loyalty". The
        // authority is taken verbatim, so it may carry a port.
        final Uri.Builder builder = new Uri.Builder()
                .scheme(context.getString(StringResourceIds.levelup_api_scheme))
                .encodedAuthority(context.getString(StringResourceIds.levelup_api_authority))
                .appendPath(apiVersion).appendEncodedPath(endpoint);
        if (null != query) {
            // Parameters are encoded and added in map iteration order. A null or empty map adds no
            // "?".
            for (final Map.Entry<String, String> entry : query.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
