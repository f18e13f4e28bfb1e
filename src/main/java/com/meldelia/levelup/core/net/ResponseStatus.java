package com.meldelia.levelup.core.net;

/**
 * The status of a {@link LevelUpResponse}, derived from the HTTP status code.
 */
public enum ResponseStatus implements LevelUpStatus {
    /** 2xx other than 202. */
    OK,
    /** 202 Accepted. */
    PROCESSING,
    /** 426 Upgrade Required. */
    UPGRADE,
    /** 401 Unauthorized. */
    LOGIN_REQUIRED,
    /** 404 Not Found. */
    ERROR_NOT_FOUND,
    /** 503 Service Unavailable. */
    ERROR_MAINTENANCE,
    /** The connection failed. */
    ERROR_NETWORK,
    /** The response could not be parsed. */
    ERROR_PARSING,
    /** The response body was larger than the limit. */
    ERROR_RESPONSE_TOO_LARGE,
    /** Any other HTTP status. */
    ERROR_UNKNOWN;

    /**
     * @param httpStatusCode the HTTP status code of a response.
     * @return the status for that code.
     */
    public static ResponseStatus fromHttpStatusCode(final int httpStatusCode) {
        final ResponseStatus status;
        // 202 is tested before the 2xx range; otherwise it would map to OK.
        if (202 == httpStatusCode) {
            status = PROCESSING;
        } else if (httpStatusCode >= 200 && httpStatusCode < 300) {
            // Covers 200–299 except 202; e.g. 204 No Content maps to OK.
            status = OK;
        } else if (401 == httpStatusCode) {
            status = LOGIN_REQUIRED;
        } else if (404 == httpStatusCode) {
            status = ERROR_NOT_FOUND;
        } else if (426 == httpStatusCode) {
            status = UPGRADE;
        } else if (503 == httpStatusCode) {
            status = ERROR_MAINTENANCE;
        } else {
            // Any code not listed above ends up here, e.g. 302, 400, 500, or a 1xx code.
            status = ERROR_UNKNOWN;
        }
        return status;
    }
}
