package com.meldelia.levelup.core.model;

import java.util.Locale;

/**
 * The gender of a {@link User}. The declaration order matches the labels of the
 * {@code levelup_gender_labels} array.
 */
public enum User$Gender implements UserBase.Gender {
    /**
     * Female.
     */
    FEMALE,

    /**
     * Male.
     */
    MALE;

    /**
     * @return the value that the web service and the provider use, e.g. "female".
     */
    @Override
    public String toString() {
        // Locale.US keeps the result "female" or "male" whatever the device's default locale is.
        return name().toLowerCase(Locale.US);
    }

    /**
     * @param value a value returned by {@link #toString()}, or null.
     * @return the gender, or null if value is null or unknown.
     */
    public static User$Gender fromString(final String value) {
        // Compares with equals on the known strings, so a null value matches nothing and yields
        // null. Matching is case-sensitive, so "Female" also yields null.
        for (final User$Gender gender : values()) {
            if (gender.toString().equals(value)) {
                return gender;
            }
        }
        return null;
    }
}
