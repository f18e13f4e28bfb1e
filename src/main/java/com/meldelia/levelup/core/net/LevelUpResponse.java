package com.meldelia.levelup.core.net;

import com.meldelia.levelup.core.model.Error;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The response to a request: status, HTTP status code, body, errors and headers.
 */
public final class LevelUpResponse {

    /** Status derived from the HTTP status code or the failure. */
    public final ResponseStatus status;

    /** Body text; empty when there was none. */
    public final String body;

    /** Errors the web service sent; never null. */
    public final List<Error> errors;

    /** HTTP status code, or 0 when no response came. */
    public final int httpStatusCode;

    /** Same as {@link #httpStatusCode}. */
    public final int statusCode;

    /** Response headers, by lower-case name; never null. */
    public final Map<String, List<String>> headers;

    /**
     * @param status the status.
     * @param httpStatusCode the HTTP status code, or 0 for none.
     * @param body the body, or null for none.
     * @param errors the errors, or null for none.
     * @param headers the headers by lower-case name, or null for none.
     */
    public LevelUpResponse(final ResponseStatus status, final int httpStatusCode,
            final String body, final List<Error> errors,
            final Map<String, List<String>> headers) {
        this.status = status;
        this.httpStatusCode = httpStatusCode;
        // Kept equal to httpStatusCode so that both fields read the same.
        this.statusCode = httpStatusCode;
        // A null body becomes "", so callers never need to null-check body.
        this.body = null == body ? "" : body;
        // This is an unmodifiable view, not a copy, so later changes to the caller's list still
        // show through.
        this.errors = null == errors ? Collections.<Error>emptyList()
                : Collections.unmodifiableList(errors);
        // Keys are stored as given, so getHeader finds only keys that are already lower-case.
        this.headers = null == headers ? Collections.<String, List<String>>emptyMap()
                : Collections.unmodifiableMap(headers);
    }

    /**
     * Copies {@code original} with another status.
     *
     * @param status the new status.
     * @param original the response to copy.
     */
    public LevelUpResponse(final ResponseStatus status, final LevelUpResponse original) {
        // The original's collections are already wrapped; wrapping them again keeps them
        // read-only.
        this(status, original.httpStatusCode, original.body, original.errors, original.headers);
    }

    /**
     * @return true if the web service sent errors.
     */
    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    /**
     * @param name the header name, in any case.
     * @return the first value of the header, or null if it is absent.
     */
    public String getHeader(final String name) {
        // Locale.US stops locale rules, such as the Turkish dotted i, from changing the key.
        final List<String> values = headers.get(name.toLowerCase(java.util.Locale.US));
        // An empty value list counts as absent.
        return null == values || values.isEmpty() ? null : values.get(0);
    }

    @Override
    public String toString() {
        return status + " (" + httpStatusCode + ") " + body;
    }
}
