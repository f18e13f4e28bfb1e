package com.meldelia.levelup.core.net;

import android.content.Context;

import com.meldelia.levelup.core.model.Error;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Sends requests over HTTP, blocking the calling thread. It never throws: failures come back as
 * the status of the {@link LevelUpResponse}.
 */
public final class RequestSender {

    /** Largest body read, in bytes. */
    private static final int MAX_BODY_BYTES = 4 * 1024 * 1024;

    /** Connect and read timeout, in milliseconds. */
    private static final int TIMEOUT_MILLIS = 30000;

    /** The single instance. */
    private static RequestSender sInstance;

    /** The application context. */
    private final Context mContext;

    /**
     * @param context the application context.
     */
    private RequestSender(final Context context) {
        mContext = context;
    }

    /**
     * @param context a context.
     * @return the sender.
     */
    public static synchronized RequestSender getInstance(final Context context) {
        if (null == sInstance) {
            // The first caller's application context is kept for the life of the process; contexts
            // passed later are ignored.
            sInstance = new RequestSender(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Sends the request and reads the response.
     *
     * @param request the request.
     * @return the response; its status tells whether it succeeded.
     */
    public LevelUpResponse send(final AbstractRequest request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) request.getUrl().openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setUseCaches(false);
            // Method and headers must be set before getOutputStream or getResponseCode connects,
            // because a connected HttpURLConnection refuses further changes.
            connection.setRequestMethod(request.getMethod().name());
            for (final Map.Entry<String, String> header
                    : request.getRequestHeaders(mContext).entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            final RequestBody body = request.getBody();
            if (null != body) {
                final byte[] bytes = body.toBytes();
                connection.setDoOutput(true);
                // Declares the exact length up front, so the body is streamed with a
                // Content-Length instead of being buffered whole.
                connection.setFixedLengthStreamingMode(bytes.length);
                final OutputStream out = connection.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            final int code = connection.getResponseCode();
            // Error statuses put the body on the error stream, which may be null; readBody turns
            // null into "".
            final InputStream in = code >= 400 ? connection.getErrorStream()
                    : connection.getInputStream();
            final String text;
            try {
                text = readBody(in);
            } catch (final ResponseTooLargeException e) {
                // An oversized body is dropped: the response keeps only the HTTP code, with no
                // text, errors or headers.
                return new LevelUpResponse(ResponseStatus.ERROR_RESPONSE_TOO_LARGE, code, null,
                        null, null);
            }
            // Only 3xx and above are parsed for errors; 2xx responses carry a null list.
            final List<Error> errors = code >= 300 ? parseErrors(text) : null;
            return new LevelUpResponse(ResponseStatus.fromHttpStatusCode(code), code, text,
                    errors, readHeaders(connection));
        } catch (final IOException e) {
            // Timeouts and failed connects end up here, with code 0.
            return new LevelUpResponse(ResponseStatus.ERROR_NETWORK, 0, null, null, null);
        } catch (final RequestException e) {
            return new LevelUpResponse(ResponseStatus.ERROR_UNKNOWN, 0, null, null, null);
        } finally {
            if (null != connection) {
                // Runs on every path, including the early return for an oversized body.
                connection.disconnect();
            }
        }
    }

    /**
     * @param in the stream, or null for none.
     * @return the text, or an empty string.
     * @throws IOException if reading fails.
     * @throws ResponseTooLargeException if the body is over the limit.
     */
    private static String readBody(final InputStream in)
            throws IOException, ResponseTooLargeException {
        if (null == in) {
            return "";
        }
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            int count;
            while (-1 != (count = in.read(buffer))) {
                // Checked before writing, so at most MAX_BODY_BYTES (4 * 1024 * 1024 = 4,194,304)
                // bytes are kept; one byte more fails.
                if (out.size() + count > MAX_BODY_BYTES) {
                    throw new ResponseTooLargeException();
                }
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * @param connection the connection.
     * @return the headers by lower-case name.
     */
    private static Map<String, List<String>> readHeaders(final HttpURLConnection connection) {
        final Map<String, List<String>> headers = new HashMap<String, List<String>>();
        for (final Map.Entry<String, List<String>> entry
                : connection.getHeaderFields().entrySet()) {
            // HttpURLConnection lists the status line under a null key, which is left out here.
            if (null != entry.getKey()) {
                // Lower-cased with Locale.US, so lookups do not depend on the server's casing or
                // the device locale.
                headers.put(entry.getKey().toLowerCase(Locale.US), entry.getValue());
            }
        }
        return headers;
    }

    /**
     * Reads {@code [{"error":{"code":…,"message":…}}, …]}.
     *
     * @param text the body of an error response.
     * @return the errors; empty if the body holds none.
     */
    private static List<Error> parseErrors(final String text) {
        final List<Error> errors = new ArrayList<Error>();
        try {
            // An empty or non-array body throws here and yields an empty list.
            final JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                // Array entries without an "error" object are skipped.
                final JSONObject error = array.getJSONObject(i).optJSONObject("error");
                if (null != error) {
                    // A missing code or message becomes null, not "".
                    errors.add(new Error(error.optString("code", null),
                            error.optString("message", null)));
                }
            }
        } catch (final JSONException e) {
            // Not an error document: no errors.
        }
        return errors;
    }

    /**
     * Thrown when a body is over the size limit.
     */
    private static final class ResponseTooLargeException extends Exception {

        /** Serial version. */
        private static final long serialVersionUID = 1L;
    }
}
