package com.meldelia.levelup.core.model;

/**
 * A scanned code.
 */
public final class Scan {

    /**
     * The scanned data.
     */
    private final String mData;

    /**
     * Creates a new Scan.
     *
     * @param data the scanned data
     */
    public Scan(final String data) {
        // The data is kept as given; null and empty strings are not rejected.
        mData = data;
    }

    /**
     * @return the scanned data.
     */
    public String getData() {
        return mData;
    }
}
