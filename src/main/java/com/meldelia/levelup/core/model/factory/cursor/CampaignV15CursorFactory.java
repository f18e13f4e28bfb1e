/*
 * Rebuilds a CampaignV15 from one cursor row by passing seventeen positional values to its
 * constructor. It follows the Campaign layout but reads the type from CAMPAIGN_TYPE and adds a
 * steps string before the value amount. CampaignV15JsonFactory builds the same model, so the
 * argument orders have to match.
 */
package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.CampaignV15;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.storage.provider.CampaignsV15Columns;

/**
 * Reads {@link CampaignV15}s from the rows of the content provider.
 */
public final class CampaignV15CursorFactory extends AbstractCursorModelFactory<CampaignV15> {

    /**
     * @param context the context.
     */
    public CampaignV15CursorFactory(final Context context) {
        super(context);
    }

    @Override
    public CampaignV15 from(final Cursor cursor) {
        // Steps come back as the stored text and are passed on without parsing;
        // CampaignV15JsonFactory puts a JSON array's text in this same position. As in
        // CampaignCursorFactory, the id is read under the literal name "id", and adjacent String
        // arguments must not be reordered without changing the JSON factory too.
        return new CampaignV15(getLong(cursor, "id"),
                getBoolean(cursor, CampaignsV15Columns.APPLIES_TO_ALL_MERCHANTS),
                getString(cursor, CampaignsV15Columns.CONFIRMATION_HTML),
                getString(cursor, CampaignsV15Columns.MESSAGE_FOR_EMAIL_BODY),
                getString(cursor, CampaignsV15Columns.MESSAGE_FOR_EMAIL_SUBJECT),
                getString(cursor, CampaignsV15Columns.MESSAGE_FOR_FACEBOOK),
                getString(cursor, CampaignsV15Columns.MESSAGE_FOR_TWITTER),
                getString(cursor, CampaignsV15Columns.NAME),
                getString(cursor, CampaignsV15Columns.OFFER_HTML),
                getBoolean(cursor, CampaignsV15Columns.SHAREABLE),
                getString(cursor, CampaignsV15Columns.SHARE_URL_EMAIL),
                getString(cursor, CampaignsV15Columns.SHARE_URL_FACEBOOK),
                getString(cursor, CampaignsV15Columns.SHARE_URL_TWITTER),
                getString(cursor, CampaignsV15Columns.SPONSOR),
                getString(cursor, CampaignsV15Columns.CAMPAIGN_TYPE),
                getString(cursor, CampaignsV15Columns.STEPS),
                new MonetaryValue(getLong(cursor, CampaignsV15Columns.VALUE_AMOUNT)));
    }
}
