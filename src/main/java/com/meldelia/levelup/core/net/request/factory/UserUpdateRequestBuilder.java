package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;

import com.meldelia.levelup.core.net.AccessTokenRetriever;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the changed fields of the user for a PUT of v15 users; only the fields that were set
 * are sent.
 */
public final class UserUpdateRequestBuilder extends AbstractRequestFactory {

    /** The changed fields. */
    private final JSONObject mUser = new JSONObject();

    /** The changed custom attributes. */
    private final JSONObject mCustomAttributes = new JSONObject();

    /**
     * @param context a context.
     * @param retriever the source of the access token.
     */
    public UserUpdateRequestBuilder(final Context context, final AccessTokenRetriever retriever) {
        super(context, retriever);
    }

    /**
     * @param bornAt the date of birth.
     */
    public void setBornAt(final String bornAt) {
        // Each setter replaces any earlier value of its field, and a field never set is absent
        // from the body.
        put(mUser, "born_at", bornAt);
    }

    /**
     * @param email the email address.
     */
    public void setEmail(final String email) {
        put(mUser, "email", email);
    }

    /**
     * @param firstName the first name.
     */
    public void setFirstName(final String firstName) {
        put(mUser, "first_name", firstName);
    }

    /**
     * @param gender the gender.
     */
    public void setGender(final String gender) {
        put(mUser, "gender", gender);
    }

    /**
     * @param lastName the last name.
     */
    public void setLastName(final String lastName) {
        put(mUser, "last_name", lastName);
    }

    /**
     * @param newPassword the new password.
     */
    public void setNewPassword(final String newPassword) {
        put(mUser, "new_password", newPassword);
    }

    /**
     * @param key the attribute's key.
     * @param value the value, or null to clear it.
     */
    public void putCustomAttribute(final String key, final String value) {
        // Custom attributes are kept apart from the user fields and nested under custom_attributes
        // only when the body is built.
        put(mCustomAttributes, key, value);
    }

    /**
     * Same as {@link #putCustomAttribute(String, String)}.
     *
     * @param key the attribute's key.
     * @param value the value, or null to clear it.
     */
    public void setCustomAttribute(final String key, final String value) {
        putCustomAttribute(key, value);
    }

    /**
     * @return {@code {"user":{…changed fields…, "custom_attributes":{…}}}}.
     */
    public JSONObject toJsonObject() {
        try {
            // Copies through text, so setter calls after this cannot change an object already
            // returned; two calls give independent objects.
            final JSONObject user = new JSONObject(mUser.toString());
            // custom_attributes is left out when none were set, so an update without them sends no
            // empty object.
            if (mCustomAttributes.length() > 0) {
                user.put("custom_attributes", new JSONObject(mCustomAttributes.toString()));
            }
            return new JSONObject().put("user", user);
        } catch (final JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @param object the object.
     * @param key the key.
     * @param value the value; null is sent as JSON null.
     */
    private static void put(final JSONObject object, final String key, final String value) {
        try {
            // Null is stored as JSONObject.NULL because a plain put of null removes the key; this
            // way the field is still sent, with the value null.
            object.put(key, null == value ? JSONObject.NULL : value);
        } catch (final JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
