package com.meldelia.levelup.core.model;

/**
 * Lets {@code User.Gender} name the gender enum {@link User$Gender}, which the files also write
 * as a top-level class.
 */
interface UserBase {

    /**
     * The type of a user's gender; {@link User$Gender} is the only implementation.
     */
    interface Gender {
    }
}
