package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;

/**
 * A factory that {@link com.meldelia.levelup.ui.loader.RequestLoader} uses: it builds a first
 * request, or resumes from a URI saved under {@link #uriKey}.
 */
public abstract class RequestFactory extends AbstractRequestFactory {

    /** Holds the saved URIs. */
    public final UriProvider uriProvider;

    /** Key of this factory's saved URI. */
    public final String uriKey;

    /**
     * @param context a context.
     * @param retriever the source of the access token, or null to send none.
     * @param uriKey key of this factory's saved URI.
     */
    public RequestFactory(final Context context, final AccessTokenRetriever retriever,
            final String uriKey) {
        super(context, retriever);
        // Built after super() from the field the base constructor set, not from the parameter, so
        // the saved URIs use the same context as the requests.
        uriProvider = new UriProvider(this.context);
        this.uriKey = uriKey;
    }

    /**
     * @return the first request.
     */
    public abstract AbstractRequest createRequest();

    /**
     * @param uri a saved URI.
     * @return a request for the URI, or null to start with {@link #createRequest()}.
     */
    public AbstractRequest createRequestFromUri(final Uri uri) {
        // By default there is no resuming; returning null makes the caller build the first request
        // instead, and subclasses override this to rebuild a request from a saved URI.
        return null;
    }

    /**
     * Saves URIs in shared preferences.
     */
    public static final class UriProvider {

        /** Name of the preferences file. */
        private static final String PREFERENCES_NAME = "com.meldelia.levelup.core.net.uris";

        /** The preferences. */
        private final SharedPreferences mPreferences;

        /**
         * @param context a context.
         */
        UriProvider(final Context context) {
            // Every UriProvider opens this one private file, so each factory's uriKey must be
            // distinct or the factories overwrite each other's saved URI.
            mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }

        /**
         * @param key the key.
         * @return the URI saved under the key, or null.
         */
        public Uri getUri(final String key) {
            final String value = mPreferences.getString(key, null);
            // A missing key returns null instead of being parsed, so callers can tell there is
            // nothing to resume.
            return null == value ? null : Uri.parse(value);
        }

        /**
         * @param key the key.
         * @param uri the URI to save, or null to remove it.
         */
        public void putUri(final String key, final Uri uri) {
            if (null == uri) {
                // commit() writes synchronously and blocks the calling thread until the write
                // finishes; a null removes the key so getUri cannot return an old page.
                mPreferences.edit().remove(key).commit();
            } else {
                mPreferences.edit().putString(key, uri.toString()).commit();
            }
        }
    }
}
