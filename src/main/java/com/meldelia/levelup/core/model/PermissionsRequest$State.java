package com.meldelia.levelup.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * The state of a {@link PermissionsRequest}.
 */
public enum PermissionsRequest$State {
    /**
     * Not yet answered by the user.
     */
    @SerializedName("pending")
    PENDING,

    /**
     * Accepted by the user.
     */
    @SerializedName("accepted")
    ACCEPTED,

    /**
     * Rejected by the user.
     */
    @SerializedName("rejected")
    REJECTED
}
