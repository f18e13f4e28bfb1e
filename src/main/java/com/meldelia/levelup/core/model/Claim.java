package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The result of claiming a campaign code.
 */
public final class Claim implements Parcelable {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<Claim> CREATOR =
            new Parcelable.Creator<Claim>() {
                @Override
                public Claim createFromParcel(final Parcel source) {
                    return new Claim(source);
                }

                @Override
                public Claim[] newArray(final int size) {
                    return new Claim[size];
                }
            };

    /**
     * The ID of the claimed campaign.
     */
    private final long mCampaignId;

    /**
     * The value of the claim, or null.
     */
    private final MonetaryValue mValue;

    /**
     * Creates a new Claim.
     *
     * @param campaignId the ID of the claimed campaign
     * @param value the value of the claim, or null
     */
    public Claim(final long campaignId, final MonetaryValue value) {
        mCampaignId = campaignId;
        // A null value is allowed and survives parceling as null.
        mValue = value;
    }

    /**
     * Reads a Claim written by {@link #writeToParcel}.
     *
     * @param source the parcel to read from.
     */
    private Claim(final Parcel source) {
        mCampaignId = source.readLong();
        // Read after the campaign ID, as written. A null value written by writeParcelable reads
        // back as null.
        mValue = source.readParcelable(MonetaryValue.class.getClassLoader());
    }

    /**
     * @return the ID of the claimed campaign.
     */
    public long getCampaignId() {
        return mCampaignId;
    }

    /**
     * @return the value of the claim, or null.
     */
    public MonetaryValue getValue() {
        return mValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(mCampaignId);
        // writeParcelable records MonetaryValue's class name before its data, or a null marker
        // when the value is null.
        dest.writeParcelable(mValue, flags);
    }
}
