package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A campaign as served by the v15 API, with its visit-based reward steps.
 */
public final class CampaignV15 extends CampaignBase {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<CampaignV15> CREATOR =
            new Parcelable.Creator<CampaignV15>() {
                @Override
                public CampaignV15 createFromParcel(final Parcel source) {
                    return new CampaignV15(source);
                }

                @Override
                public CampaignV15[] newArray(final int size) {
                    return new CampaignV15[size];
                }
            };

    /**
     * The campaign type.
     */
    private final String mCampaignType;

    /**
     * The reward steps, as the text of a JSON array.
     */
    private final String mSteps;

    /**
     * The campaign value.
     */
    private final MonetaryValue mValueAmount;

    /**
     * Creates a new CampaignV15.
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
     * @param campaignType the campaign type
     * @param steps the reward steps, as the text of a JSON array
     * @param valueAmount the campaign value
     */
    public CampaignV15(final long id, final boolean appliesToAllMerchants,
            final String confirmationHtml, final String messageForEmailBody,
            final String messageForEmailSubject, final String messageForFacebook,
            final String messageForTwitter, final String name, final String offerHtml,
            final boolean shareable, final String shareUrlEmail, final String shareUrlFacebook,
            final String shareUrlTwitter, final String sponsor, final String campaignType,
            final String steps, final MonetaryValue valueAmount) {
        // The shared fields go to CampaignBase, which parcels them ahead of type, steps and value.
        super(id, appliesToAllMerchants, confirmationHtml, messageForEmailBody,
                messageForEmailSubject, messageForFacebook, messageForTwitter, name, offerHtml,
                shareable, shareUrlEmail, shareUrlFacebook, shareUrlTwitter, sponsor);
        mCampaignType = campaignType;
        // Kept as raw JSON text and not parsed here. The parcel carries the string unchanged, so
        // parsing is left to whoever reads it.
        mSteps = steps;
        mValueAmount = valueAmount;
    }

    /**
     * Reads a CampaignV15 written by {@link #writeToParcel}.
     *
     * @param source the parcel to read from.
     */
    private CampaignV15(final Parcel source) {
        // super(source) first, then campaign type, steps and value amount, the order writeToParcel
        // appends them.
        super(source);
        mCampaignType = source.readString();
        mSteps = source.readString();
        // A null value amount written by writeParcelable reads back as null.
        mValueAmount = source.readParcelable(MonetaryValue.class.getClassLoader());
    }

    /**
     * @return the campaign type.
     */
    public String getCampaignType() {
        return mCampaignType;
    }

    /**
     * @return the reward steps, as the text of a JSON array.
     */
    public String getSteps() {
        return mSteps;
    }

    /**
     * @return the campaign value.
     */
    public MonetaryValue getValueAmount() {
        return mValueAmount;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Base fields come first. After the sponsor, this layout differs from Campaign's, so each
        // class's parcel can only be read by its own CREATOR.
        super.writeToParcel(dest, flags);
        dest.writeString(mCampaignType);
        dest.writeString(mSteps);
        // writeParcelable records the class name, so the reader can find MonetaryValue's CREATOR.
        // Flags are passed through.
        dest.writeParcelable(mValueAmount, flags);
    }
}
