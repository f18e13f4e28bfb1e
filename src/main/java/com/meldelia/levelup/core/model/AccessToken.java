package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An OAuth access token of the user, optionally limited to one merchant.
 */
public final class AccessToken implements Parcelable {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<AccessToken> CREATOR =
            new Parcelable.Creator<AccessToken>() {
                @Override
                public AccessToken createFromParcel(final Parcel source) {
                    return new AccessToken(source);
                }

                @Override
                public AccessToken[] newArray(final int size) {
                    return new AccessToken[size];
                }
            };

    /**
     * The token.
     */
    private final String mAccessToken;

    /**
     * The merchant the token is limited to, or null.
     */
    private final Long mMerchantId;

    /**
     * The user ID, 0 for a downgraded token, or null.
     */
    private final Long mUserId;

    /**
     * Creates a new AccessToken.
     *
     * @param accessToken the token
     * @param merchantId the merchant the token is limited to, or null
     * @param userId the user ID, 0 for a downgraded token, or null
     */
    public AccessToken(final String accessToken, final Long merchantId, final Long userId) {
        mAccessToken = accessToken;
        mMerchantId = merchantId;
        mUserId = userId;
    }

    /**
     * Reads a AccessToken written by {@link #writeToParcel}.
     *
     * @param source the parcel to read from.
     */
    private AccessToken(final Parcel source) {
        // Fields are read in the order writeToParcel writes them: token, merchant ID, user ID.
        // Changing one side without the other shifts every later field.
        mAccessToken = source.readString();
        // readValue pairs with writeValue, which tags each value with its type. A null merchant or
        // user ID therefore comes back as null, not 0, and 0 stays the downgraded-token marker.
        mMerchantId = (Long) source.readValue(Long.class.getClassLoader());
        mUserId = (Long) source.readValue(Long.class.getClassLoader());
    }

    /**
     * @return the token.
     */
    public String getAccessToken() {
        return mAccessToken;
    }

    /**
     * @return the merchant the token is limited to, or null.
     */
    public Long getMerchantId() {
        return mMerchantId;
    }

    /**
     * @return the user ID, 0 for a downgraded token, or null.
     */
    public Long getUserId() {
        return mUserId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mAccessToken);
        // writeValue rather than writeLong, because both IDs are nullable Longs.
        dest.writeValue(mMerchantId);
        dest.writeValue(mUserId);
    }
}
