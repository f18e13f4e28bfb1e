package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A claimable or referral offer.
 */
public final class Campaign extends CampaignBase {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<Campaign> CREATOR =
            new Parcelable.Creator<Campaign>() {
                @Override
                public Campaign createFromParcel(final Parcel source) {
                    return new Campaign(source);
                }

                @Override
                public Campaign[] newArray(final int size) {
                    return new Campaign[size];
                }
            };

    /**
     * The campaign type.
     */
    private final String mType;

    /**
     * The campaign value.
     */
    private final MonetaryValue mValue;

    /**
     * Creates a new Campaign.
     *
     * @param id the campaign ID
     * @param appliesToAllMerchants whether the campaign applies to all merchants
     * @param confirmationHtml the HTML shown after a claim
     * @param messageForEmailBody the body of a share e-mail
     * @param messageForEmailSubject the subject of a share e-mail
     * @param messageForFacebook the Facebook share message
     * @param messageForTwitter the Twitter share message
     * @param name the campaign name
     * @param offerHtml the HTML describing the offer
     * @param shareable whether the campaign can be shared
     * @param shareUrlEmail the URL for an e-mail share
     * @param shareUrlFacebook the URL for a Facebook share
     * @param shareUrlTwitter the URL for a Twitter share
     * @param sponsor the campaign sponsor, or null
     * @param type the campaign type
     * @param value the campaign value
     */
    public Campaign(final long id, final boolean appliesToAllMerchants,
            final String confirmationHtml, final String messageForEmailBody,
            final String messageForEmailSubject, final String messageForFacebook,
            final String messageForTwitter, final String name, final String offerHtml,
            final boolean shareable, final String shareUrlEmail, final String shareUrlFacebook,
            final String shareUrlTwitter, final String sponsor, final String type,
            final MonetaryValue value) {
        // The shared fields go to CampaignBase, which parcels them ahead of this class's own
        // fields.
        super(id, appliesToAllMerchants, confirmationHtml, messageForEmailBody,
                messageForEmailSubject, messageForFacebook, messageForTwitter, name, offerHtml,
                shareable, shareUrlEmail, shareUrlFacebook, shareUrlTwitter, sponsor);
        mType = type;
        mValue = value;
    }

    /**
     * Reads a Campaign written by {@link #writeToParcel}.
     *
     * @param source the parcel to read from.
     */
    private Campaign(final Parcel source) {
        // super(source) must run first, because CampaignBase reads the front of the parcel. Type
        // and value follow, in the order writeToParcel appends them.
        super(source);
        mType = source.readString();
        // A null value written by writeParcelable reads back as null. The MonetaryValue class
        // loader lets the named class be found.
        mValue = source.readParcelable(MonetaryValue.class.getClassLoader());
    }

    /**
     * @return the campaign type.
     */
    public String getType() {
        return mType;
    }

    /**
     * @return the campaign value.
     */
    public MonetaryValue getValue() {
        return mValue;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Calling super first keeps the shared fields at the front, matching the parcel
        // constructor. describeContents is inherited from CampaignBase.
        super.writeToParcel(dest, flags);
        dest.writeString(mType);
        // writeParcelable records the class name before the data, so the reader can find the
        // matching CREATOR. Flags are passed through unchanged.
        dest.writeParcelable(mValue, flags);
    }
}
