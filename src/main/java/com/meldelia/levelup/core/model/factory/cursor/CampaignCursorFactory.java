/*
 * Rebuilds a Campaign from one cursor row by passing sixteen positional values to its constructor.
 * The order is id, the all-merchants flag, the message and HTML texts, the shareable flag, the
 * three share URLs, sponsor, type and the value amount. CampaignJsonFactory builds the same model
 * from web-service JSON, so the two argument orders have to match.
 */
package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.Campaign;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.storage.provider.CampaignsColumns;

/**
 * Reads {@link Campaign}s from the rows of the content provider.
 */
public final class CampaignCursorFactory extends AbstractCursorModelFactory<Campaign> {

    /**
     * @param context the context.
     */
    public CampaignCursorFactory(final Context context) {
        super(context);
    }

    @Override
    public Campaign from(final Cursor cursor) {
        // Several neighbouring arguments are Strings, so swapping two columns still compiles and
        // silently puts text in the wrong field; keep this order in step with
        // CampaignJsonFactory.createFrom. The id is read under the literal column name "id", not a
        // CampaignsColumns constant. The stored value amount is wrapped in a new MonetaryValue
        // here.
        return new Campaign(getLong(cursor, "id"),
                getBoolean(cursor, CampaignsColumns.APPLIES_TO_ALL_MERCHANTS),
                getString(cursor, CampaignsColumns.CONFIRMATION_HTML),
                getString(cursor, CampaignsColumns.MESSAGE_FOR_EMAIL_BODY),
                getString(cursor, CampaignsColumns.MESSAGE_FOR_EMAIL_SUBJECT),
                getString(cursor, CampaignsColumns.MESSAGE_FOR_FACEBOOK),
                getString(cursor, CampaignsColumns.MESSAGE_FOR_TWITTER),
                getString(cursor, CampaignsColumns.NAME),
                getString(cursor, CampaignsColumns.OFFER_HTML),
                getBoolean(cursor, CampaignsColumns.SHAREABLE),
                getString(cursor, CampaignsColumns.SHARE_URL_EMAIL),
                getString(cursor, CampaignsColumns.SHARE_URL_FACEBOOK),
                getString(cursor, CampaignsColumns.SHARE_URL_TWITTER),
                getString(cursor, CampaignsColumns.SPONSOR),
                getString(cursor, CampaignsColumns.TYPE),
                new MonetaryValue(getLong(cursor, CampaignsColumns.VALUE_AMOUNT)));
    }
}
