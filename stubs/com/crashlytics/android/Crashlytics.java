/*
 * Stand-in for Crashlytics (com.crashlytics.android), which no registry here serves: keeps the user
 * values that crash reports would carry; nothing is reported.
 */
package com.crashlytics.android;

/**
 * The user values of crash reports.
 */
public final class Crashlytics {

    /**
     * The user's e-mail address, or null.
     */
    private static volatile String sUserEmail;

    /**
     * The user's identifier, or null.
     */
    private static volatile String sUserIdentifier;

    /**
     * Not instantiable.
     */
    private Crashlytics() {
    }

    /**
     * @param email the user's e-mail address, or null.
     */
    public static void setUserEmail(final String email) {
        sUserEmail = email;
    }

    /**
     * @param identifier the user's identifier, or null.
     */
    public static void setUserIdentifier(final String identifier) {
        sUserIdentifier = identifier;
    }

    /**
     * Stand-in only.
     *
     * @return the user's e-mail address, or null.
     */
    public static String getUserEmail() {
        return sUserEmail;
    }

    /**
     * Stand-in only.
     *
     * @return the user's identifier, or null.
     */
    public static String getUserIdentifier() {
        return sUserIdentifier;
    }
}
