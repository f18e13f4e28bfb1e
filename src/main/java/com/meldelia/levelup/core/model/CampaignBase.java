package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The fields that {@link Campaign} and {@link CampaignV15} share.
 */
abstract class CampaignBase implements Parcelable {

    /**
     * The campaign ID.
     */
    private final long mId;

    /**
     * Whether the campaign applies to all merchants.
     */
    private final boolean mAppliesToAllMerchants;

    /**
     * The HTML shown after a claim.
     */
    private final String mConfirmationHtml;

    /**
     * The body of a share e-mail.
     */
    private final String mMessageForEmailBody;

    /**
     * The subject of a share e-mail.
     */
    private final String mMessageForEmailSubject;

    /**
     * The Facebook share message.
     */
    private final String mMessageForFacebook;

    /**
     * The Twitter share message.
     */
    private final String mMessageForTwitter;

    /**
     * The campaign name.
     */
    private final String mName;

    /**
     * The HTML describing the offer.
     */
    private final String mOfferHtml;

    /**
     * Whether the campaign can be shared.
     */
    private final boolean mShareable;

    /**
     * The URL for an e-mail share.
     */
    private final String mShareUrlEmail;

    /**
     * The URL for a Facebook share.
     */
    private final String mShareUrlFacebook;

    /**
     * The URL for a Twitter share.
     */
    private final String mShareUrlTwitter;

    /**
     * The campaign sponsor, or null.
     */
    private final String mSponsor;

    /**
     * Creates the shared fields.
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
     */
    protected CampaignBase(final long id, final boolean appliesToAllMerchants,
            final String confirmationHtml, final String messageForEmailBody,
            final String messageForEmailSubject, final String messageForFacebook,
            final String messageForTwitter, final String name, final String offerHtml,
            final boolean shareable, final String shareUrlEmail, final String shareUrlFacebook,
            final String shareUrlTwitter, final String sponsor) {
        mId = id;
        mAppliesToAllMerchants = appliesToAllMerchants;
        mConfirmationHtml = confirmationHtml;
        mMessageForEmailBody = messageForEmailBody;
        mMessageForEmailSubject = messageForEmailSubject;
        mMessageForFacebook = messageForFacebook;
        mMessageForTwitter = messageForTwitter;
        mName = name;
        mOfferHtml = offerHtml;
        mShareable = shareable;
        mShareUrlEmail = shareUrlEmail;
        mShareUrlFacebook = shareUrlFacebook;
        mShareUrlTwitter = shareUrlTwitter;
        mSponsor = sponsor;
    }

    /**
     * Reads the shared fields written by {@link #writeToParcel}.
     *
     * @param source the parcel to read from.
     */
    protected CampaignBase(final Parcel source) {
        // This read order is the parcel layout that Campaign and CampaignV15 both build on. A
        // field added here must take the same position in writeToParcel, and it shifts the
        // subclass fields read after it.
        mId = source.readLong();
        // Booleans travel as ints. Any nonzero value reads as true.
        mAppliesToAllMerchants = 0 != source.readInt();
        mConfirmationHtml = source.readString();
        mMessageForEmailBody = source.readString();
        mMessageForEmailSubject = source.readString();
        mMessageForFacebook = source.readString();
        mMessageForTwitter = source.readString();
        mName = source.readString();
        mOfferHtml = source.readString();
        // Uses the same int encoding as the merchants flag. Its position between the offer HTML
        // and the share URLs must match the write side.
        mShareable = 0 != source.readInt();
        mShareUrlEmail = source.readString();
        mShareUrlFacebook = source.readString();
        mShareUrlTwitter = source.readString();
        // The sponsor is the last shared field, and a null sponsor reads back as null. Subclass
        // fields start right after it.
        mSponsor = source.readString();
    }

    /**
     * @return the campaign ID.
     */
    public long getId() {
        return mId;
    }

    /**
     * @return whether the campaign applies to all merchants.
     */
    public boolean isAppliesToAllMerchants() {
        return mAppliesToAllMerchants;
    }

    /**
     * @return the HTML shown after a claim.
     */
    public String getConfirmationHtml() {
        return mConfirmationHtml;
    }

    /**
     * @return the body of a share e-mail.
     */
    public String getMessageForEmailBody() {
        return mMessageForEmailBody;
    }

    /**
     * @return the subject of a share e-mail.
     */
    public String getMessageForEmailSubject() {
        return mMessageForEmailSubject;
    }

    /**
     * @return the Facebook share message.
     */
    public String getMessageForFacebook() {
        return mMessageForFacebook;
    }

    /**
     * @return the Twitter share message.
     */
    public String getMessageForTwitter() {
        return mMessageForTwitter;
    }

    /**
     * @return the campaign name.
     */
    public String getName() {
        return mName;
    }

    /**
     * @return the HTML describing the offer.
     */
    public String getOfferHtml() {
        return mOfferHtml;
    }

    /**
     * @return whether the campaign can be shared.
     */
    public boolean isShareable() {
        return mShareable;
    }

    /**
     * @return the URL for an e-mail share.
     */
    public String getShareUrlEmail() {
        return mShareUrlEmail;
    }

    /**
     * @return the URL for a Facebook share.
     */
    public String getShareUrlFacebook() {
        return mShareUrlFacebook;
    }

    /**
     * @return the URL for a Twitter share.
     */
    public String getShareUrlTwitter() {
        return mShareUrlTwitter;
    }

    /**
     * @return the campaign sponsor, or null.
     */
    public String getSponsor() {
        return mSponsor;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor. Campaign and CampaignV15 inherit
        // this.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Must mirror the parcel constructor field by field. Subclasses call this first and append
        // their own fields after it.
        dest.writeLong(mId);
        // True is written as 1 and false as 0. The reader treats any nonzero as true.
        dest.writeInt(mAppliesToAllMerchants ? 1 : 0);
        dest.writeString(mConfirmationHtml);
        dest.writeString(mMessageForEmailBody);
        dest.writeString(mMessageForEmailSubject);
        dest.writeString(mMessageForFacebook);
        dest.writeString(mMessageForTwitter);
        dest.writeString(mName);
        dest.writeString(mOfferHtml);
        // Written between the offer HTML and the share URLs, the same place the constructor reads
        // it.
        dest.writeInt(mShareable ? 1 : 0);
        dest.writeString(mShareUrlEmail);
        dest.writeString(mShareUrlFacebook);
        dest.writeString(mShareUrlTwitter);
        // Last shared field; subclass fields follow it in the parcel.
        dest.writeString(mSponsor);
    }
}
