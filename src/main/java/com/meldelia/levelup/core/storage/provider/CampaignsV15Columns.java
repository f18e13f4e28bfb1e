package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meldelia.levelup.core.model.CampaignV15;

/**
 * "campaigns_v15" table column definitions.
 */
public final class CampaignsV15Columns implements BaseColumns {
    /**
     * No instantiation.
     */
    private CampaignsV15Columns() {
    }

    /**
     * Whether this campaign is applicable to all merchants.
     */
    public static final String APPLIES_TO_ALL_MERCHANTS = "applies_to_all_merchants";

    /**
     * The type of campaign.
     */
    public static final String CAMPAIGN_TYPE = "campaign_type";

    /**
     * The message to display after a claim.
     */
    public static final String CONFIRMATION_HTML = "confirmation_html";

    /**
     * The campaign body for the email message.
     */
    public static final String MESSAGE_FOR_EMAIL_BODY = "message_for_email_body";

    /**
     * The subject for an email message.
     */
    public static final String MESSAGE_FOR_EMAIL_SUBJECT = "message_for_email_subject";

    /**
     * The message to use for Facebook sharing.
     */
    public static final String MESSAGE_FOR_FACEBOOK = "message_for_facebook";

    /**
     * The sharable text to use in a Tweet.
     */
    public static final String MESSAGE_FOR_TWITTER = "message_for_email_twitter";

    /**
     * The campaign name.
     */
    public static final String NAME = "name";

    /**
     * The offer description.
     */
    public static final String OFFER_HTML = "offer_html";

    /**
     * Whether or not this campaign offer is shareable.
     */
    public static final String SHAREABLE = "shareable";

    /**
     * The location specific URL to use for a coupon email share.
     */
    public static final String SHARE_URL_EMAIL = "share_url_email";

    /**
     * The share URL to use for sharing on Facebook.
     */
    public static final String SHARE_URL_FACEBOOK = "share_url_facebook";

    /**
     * The location specific URL to use for a coupon Twitter share.
     */
    public static final String SHARE_URL_TWITTER = "share_url_twitter";

    /**
     * The campaign sponsor, may be null.
     */
    public static final String SPONSOR = "sponsor";

    /**
     * The campaign steps.
     */
    public static final String STEPS = "steps";

    /**
     * The campaign value.
     */
    public static final String VALUE_AMOUNT = "value_amount";

    /**
     * Transform a {@link CampaignV15} into a {@link android.content.ContentValues} so that it
     * can be used with an insert or update.
     *
     * @return A {@link android.content.ContentValues} object which can be written to the database.
     */
    public static ContentValues toContentValues(final CampaignV15 campaignV15) {

        final ContentValues contentValues = new ContentValues(17);

        contentValues.put(APPLIES_TO_ALL_MERCHANTS, campaignV15.isAppliesToAllMerchants());
        contentValues.put(CAMPAIGN_TYPE, campaignV15.getCampaignType());
        contentValues.put(CONFIRMATION_HTML, campaignV15.getConfirmationHtml());
        contentValues.put("id", campaignV15.getId());
        contentValues.put(MESSAGE_FOR_EMAIL_BODY, campaignV15.getMessageForEmailBody());
        contentValues.put(MESSAGE_FOR_EMAIL_SUBJECT, campaignV15.getMessageForEmailSubject());
        contentValues.put(MESSAGE_FOR_FACEBOOK, campaignV15.getMessageForFacebook());
        contentValues.put(MESSAGE_FOR_TWITTER, campaignV15.getMessageForTwitter());
        contentValues.put(NAME, campaignV15.getName());
        contentValues.put(OFFER_HTML, campaignV15.getOfferHtml());
        contentValues.put(SHAREABLE, campaignV15.isShareable());
        contentValues.put(SHARE_URL_EMAIL, campaignV15.getShareUrlEmail());
        contentValues.put(SHARE_URL_FACEBOOK, campaignV15.getShareUrlFacebook());
        contentValues.put(SHARE_URL_TWITTER, campaignV15.getShareUrlTwitter());
        contentValues.put(SPONSOR, campaignV15.getSponsor());
        contentValues.put(STEPS, campaignV15.getSteps());
        contentValues.put(VALUE_AMOUNT, campaignV15.getValueAmount().getAmount());

        return contentValues;
    }

    /**
     * Lock for the content URI.
     */
    private static final Object[] LOCK = new Object[0];

    /**
     * The base content URI.
     */
    private static volatile Uri CONTENT_URI = null;

    /**
     * Get the content URI.
     *
     * @param context The context to use to get the package name.
     * @return The content URI.
     */
    public static Uri getContentUri(final Context context) {

        /* Uses a double-checked lock to prevent building extra URIs. */

        Uri contentUri = CONTENT_URI;

        if (null == contentUri) {
            synchronized (LOCK) {
                contentUri = CONTENT_URI;
                if (null == contentUri) {
                    contentUri = LevelUpBaseProvider.getBaseUri(context)
                            .buildUpon().appendPath("campaigns_v15").build();

                    CONTENT_URI = contentUri;
                }
            }
        }

        return contentUri;
    }
}
