package com.meldelia.levelup.ui.location.credit;

/**
 * The different status of our call to link to the carrier.
 */
enum CarrierStatus {
    /**
     * The linking was successful.
     */
    SUCCESS("Success"),

    /**
     * The linking failed.
     */
    FAIL("Fail"),

    /**
     * The linking is still pending.
     */
    PENDING("Pending"),

    /**
     * The linking request was invalid.
     */
    INVALID("Invalid");

    /**
     * The status value.
     */
    final String value;

    /**
     * @param value The value of the status.
     */
    private CarrierStatus(final String value) {
        this.value = value;
    }

    /**
     * This returns the wire value, e.g. "Pending", rather than the constant name. Responses are
     * matched against it case-sensitively.
     */
    @Override
    public String toString() {
        return value;
    }
}
