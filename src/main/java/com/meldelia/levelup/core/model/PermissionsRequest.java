package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An app's request for permissions, which the user accepts or rejects.
 */
public final class PermissionsRequest implements Parcelable {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<PermissionsRequest> CREATOR =
            new Parcelable.Creator<PermissionsRequest>() {
                @Override
                public PermissionsRequest createFromParcel(final Parcel source) {
                    return new PermissionsRequest(source);
                }

                @Override
                public PermissionsRequest[] newArray(final int size) {
                    return new PermissionsRequest[size];
                }
            };

    /**
     * The request ID.
     */
    @SerializedName("id")
    private final long mId;

    /**
     * The ID of the requesting app.
     */
    @SerializedName("app_id")
    private final long mAppId;

    /**
     * The text of the accept button.
     */
    @SerializedName("accept_text")
    private final String mAcceptText;

    /**
     * The text of the reject button.
     */
    @SerializedName("reject_text")
    private final String mRejectText;

    /**
     * The description of the request.
     */
    @SerializedName("description")
    private final String mDescription;

    /**
     * The requested permissions.
     */
    @SerializedName("permissions")
    private final List<Permission> mPermissions;

    /**
     * The state of the request.
     */
    @SerializedName("state")
    private final PermissionsRequest$State mState;

    /**
     * The access token of the app, or null.
     */
    @SerializedName("token")
    private final String mToken;

    /**
     * Creates a new PermissionsRequest.
     *
     * @param id the request ID
     * @param appId the ID of the requesting app
     * @param acceptText the text of the accept button
     * @param rejectText the text of the reject button
     * @param description the description of the request
     * @param permissions the requested permissions
     * @param state the state of the request
     * @param token the access token of the app, or null
     */
    public PermissionsRequest(final long id, final long appId, final String acceptText,
            final String rejectText, final String description, final List<Permission> permissions,
            final PermissionsRequest$State state, final String token) {
        mId = id;
        mAppId = appId;
        mAcceptText = acceptText;
        mRejectText = rejectText;
        mDescription = description;
        // The list is kept and returned without a copy, so changes made through the caller's list
        // or through getPermissions() show in this request.
        mPermissions = permissions;
        mState = state;
        mToken = token;
    }

    /**
     * Reads a PermissionsRequest written by {@link #writeToParcel}.
     *
     * @param source the parcel to read from.
     */
    private PermissionsRequest(final Parcel source) {
        // Reads in exactly the order writeToParcel writes: two longs, three strings, the list, the
        // state, then the token.
        mId = source.readLong();
        mAppId = source.readLong();
        mAcceptText = source.readString();
        mRejectText = source.readString();
        mDescription = source.readString();
        // A null list written by writeTypedList comes back as null, and an empty one as an empty
        // list.
        mPermissions = source.createTypedArrayList(Permission.CREATOR);
        final String state = source.readString();
        // The parcel carries the constant name such as "PENDING", not the JSON value "pending".
        // valueOf throws IllegalArgumentException for a name that no longer exists, so renaming a
        // constant breaks reading parcels written before the rename.
        mState = null == state ? null : PermissionsRequest$State.valueOf(state);
        mToken = source.readString();
    }

    /**
     * @return the request ID.
     */
    public long getId() {
        return mId;
    }

    /**
     * @return the ID of the requesting app.
     */
    public long getAppId() {
        return mAppId;
    }

    /**
     * @return the text of the accept button.
     */
    public String getAcceptText() {
        return mAcceptText;
    }

    /**
     * @return the text of the reject button.
     */
    public String getRejectText() {
        return mRejectText;
    }

    /**
     * @return the description of the request.
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * @return the requested permissions.
     */
    public List<Permission> getPermissions() {
        return mPermissions;
    }

    /**
     * @return the state of the request.
     */
    public PermissionsRequest$State getState() {
        return mState;
    }

    /**
     * @return the access token of the app, or null.
     */
    public String getToken() {
        return mToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Must match the read order in the parcel constructor; a new field has to be added at the
        // same place on both sides.
        dest.writeLong(mId);
        dest.writeLong(mAppId);
        dest.writeString(mAcceptText);
        dest.writeString(mRejectText);
        dest.writeString(mDescription);
        dest.writeTypedList(mPermissions);
        // A null state is written as a null string so that the reader restores null instead of
        // calling valueOf.
        dest.writeString(null == mState ? null : mState.name());
        dest.writeString(mToken);
    }
}
