package com.meldelia.levelup.ui.util;

/**
 * Enumeration of the Activity request codes of the different flows.
 */
public enum FlowType {
    /**
     * The Cardio flow.
     */
    CARDIO(0),
    /**
     * The Security flow.
     */
    SECURITY(1),
    /**
     * A flow for users that are not payment eligible.
     */
    NOT_PAYMENT_ELIGIBLE(2),
    /**
     * The logged out landing screen.
     */
    LOGGED_OUT_LANDING(3),
    /**
     * The Registration flow.
     */
    REGISTRATION_FLOW(4),
    /**
     * The Permissions Request flow.
     */
    PERMISSIONS_REQUEST(5),
    /**
     * The Claim flow.
     */
    CLAIM(6),

    /**
     * The semicolon ends the constant list before the fields.
     */
    ;
    /**
     * The request code associated with the FlowType
     */
    public final int code;

    /**
     * @param requestId The request code to check against
     * @return {@code true} if the requestId and the FlowType's associated code match, {@code false}
     *     otherwise.
     */
    public final boolean matchesCode(final int requestId) {
        // Compare against code, not ordinal; CLAIM matches 1006.
        return requestId == code;
    }

    /**
     * @param codeValue The offset of the request code from 1000.
     */
    private FlowType(final int codeValue) {
        // Codes are offset by 1000, so CARDIO is 1000 and CLAIM is 1006. Offsets must stay unique
        // for request codes to tell flows apart.
        code = codeValue + 1000;
    }
}
