package com.meldelia.levelup.core.net;

/**
 * Names for the statuses of a {@link LevelUpResponse}; each one is a {@link ResponseStatus}.
 */
public interface LevelUpStatus {
    /** The request succeeded. */
    ResponseStatus OK = ResponseStatus.OK;
    /** The request was accepted and is still being processed. */
    ResponseStatus PROCESSING = ResponseStatus.PROCESSING;
    /** The app must be upgraded. */
    ResponseStatus UPGRADE = ResponseStatus.UPGRADE;
    /** The user must log in again. */
    ResponseStatus LOGIN_REQUIRED = ResponseStatus.LOGIN_REQUIRED;
    /** The resource was not found. */
    ResponseStatus ERROR_NOT_FOUND = ResponseStatus.ERROR_NOT_FOUND;
    /** The web service is down for maintenance. */
    ResponseStatus ERROR_MAINTENANCE = ResponseStatus.ERROR_MAINTENANCE;
    /** The web service could not be reached. */
    ResponseStatus ERROR_NETWORK = ResponseStatus.ERROR_NETWORK;
    /** The response could not be parsed. */
    ResponseStatus ERROR_PARSING = ResponseStatus.ERROR_PARSING;
    /** The response was larger than the limit. */
    ResponseStatus ERROR_RESPONSE_TOO_LARGE = ResponseStatus.ERROR_RESPONSE_TOO_LARGE;
    /** Any other failure. */
    ResponseStatus ERROR_UNKNOWN = ResponseStatus.ERROR_UNKNOWN;
}
