/*
 * Turns a content URI aimed at this provider into the table it names, its MIME type, the table's
 * collection URI and whether it names one row. The constructor registers 18 table paths under the
 * provider's authority, each twice: the bare path with an odd code and the "/#" path with the next
 * even code. match() runs the built UriMatcher and switches on the returned code to fill an
 * AppUriMatch. A URI that matches no registered pattern ends in an IllegalArgumentException rather
 * than a null result. The context is kept so match() can ask each table's column class for its
 * content URI.
 */
package com.meldelia.levelup.core.storage.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import java.util.Locale;

/**
 * {@link UriMatcher} wrapper for the app content URIs.
 */
/* default */ final class AppUriMatcher {

    /**
     * {@link Context} for getting URIs.
     */
    private final Context context;

    /**
     * The wrapped {@link UriMatcher}.
     */
    private final UriMatcherHolder uriMatcher;

    /**
     * Constructor.
     *
     * @param context The {@link Context} to use.
     */
    public AppUriMatcher(final Context context) {

        // Stored because match() passes it to each per-table getContentUri call, not only during
        // construction.
        this.context = context;

        // NO_MATCH is the code for the root node, so any URI whose path reaches no registered
        // pattern makes match() return NO_MATCH (-1), which falls to the default case below.
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        // All patterns share the authority of the provider's base URI; a URI with a different
        // authority cannot match any of them.
        final String authority = LevelUpBaseProvider.getBaseUri(context).getAuthority();

        // Codes come in pairs per table, odd for the collection and even for a single row; each
        // number here must equal a case label in match(), or the URI is routed to the wrong table
        // or rejected.
        matcher.addURI(authority, "preferences", 1);
        // The "#" wildcard only matches one segment of digits, so "preferences/7" gives code 2
        // while "preferences/abc" or "preferences/7/x" match nothing.
        matcher.addURI(authority, "preferences/#", 2);

        matcher.addURI(authority, "oauths", 3);
        matcher.addURI(authority, "oauths/#", 4);

        matcher.addURI(authority, "users", 5);
        matcher.addURI(authority, "users/#", 6);

        matcher.addURI(authority, "campaigns", 7);
        matcher.addURI(authority, "campaigns/#", 8);

        matcher.addURI(authority, "locations", 9);
        matcher.addURI(authority, "locations/#", 10);

        matcher.addURI(authority, "loyalties", 11);
        matcher.addURI(authority, "loyalties/#", 12);

        matcher.addURI(authority, "claims", 13);
        matcher.addURI(authority, "claims/#", 14);

        matcher.addURI(authority, "credit_cards", 15);
        matcher.addURI(authority, "credit_cards/#", 16);

        matcher.addURI(authority, "scans", 17);
        matcher.addURI(authority, "scans/#", 18);

        matcher.addURI(authority, "orders", 19);
        matcher.addURI(authority, "orders/#", 20);

        matcher.addURI(authority, "cause_affiliations", 21);
        matcher.addURI(authority, "cause_affiliations/#", 22);

        matcher.addURI(authority, "categories", 23);
        matcher.addURI(authority, "categories/#", 24);

        matcher.addURI(authority, "payment_tokens", 25);
        matcher.addURI(authority, "payment_tokens/#", 26);

        matcher.addURI(authority, "last_updates", 27);
        matcher.addURI(authority, "last_updates/#", 28);

        matcher.addURI(authority, "apps", 29);
        matcher.addURI(authority, "apps/#", 30);

        // "campaigns_v15" is registered as its own path segment, so it does not collide with
        // "campaigns"; the matcher compares whole segments, not prefixes.
        matcher.addURI(authority, "campaigns_v15", 31);
        matcher.addURI(authority, "campaigns_v15/#", 32);

        matcher.addURI(authority, "user_states", 33);
        matcher.addURI(authority, "user_states/#", 34);

        matcher.addURI(authority, "web_link", 35);
        matcher.addURI(authority, "web_link/#", 36);

        // The configured matcher is handed to UriMatcherHolder and read back through its matcher
        // field in match(); no patterns are added after this point.
        this.uriMatcher = new UriMatcherHolder(matcher);
    }

    /**
     * Match a content {@link Uri}.
     *
     * @param uri The URI to match.
     * @return An {@link AppUriMatch} for the table and item for the matched URI.
     */
    public AppUriMatch match(final Uri uri) {

        // Returns the code registered for the first pattern the URI's authority and path segments
        // fit, for example 6 for ".../users/42" and 5 for ".../users".
        final int matchResult = uriMatcher.matcher.match(uri);

        /* Hard-coded table names, base URIs, and mimetypes. */

        Uri baseUri;
        String tableName;
        String mimeType;
        // Starts false so only the even, "/#" cases need to set it; the odd cases leave it as a
        // collection match.
        boolean isIdUri = false;

        // Each table has two nearly identical cases that differ in isIdUri and the MIME prefix:
        // "vnd.android.cursor.dir/" for a set of rows and "vnd.android.cursor.item/" for one row.
        // In both, baseUri is the table's collection URI without the row ID, taken from the
        // table's getContentUri. Tracing ".../users/42": code 6 sets isIdUri to true, table
        // "users", type "vnd.android.cursor.item/vnd.levelup.user".
        switch (matchResult) {
            // Tables are checked in the same order they were registered in the constructor, which
            // makes it easier to keep codes and cases aligned when adding a table.
            case 1:
                baseUri = PreferencesColumns.getContentUri(context);
                tableName = "preferences";
                mimeType = "vnd.android.cursor.dir/vnd.levelup.preference";
                break;
            case 2:
                isIdUri = true;
                baseUri = PreferencesColumns.getContentUri(context);
                tableName = "preferences";
                mimeType = "vnd.android.cursor.item/vnd.levelup.preference";
                break;

            case 3:
                baseUri = OauthsColumns.getContentUri(context);
                tableName = "oauths";
                mimeType = "vnd.android.cursor.dir/vnd.levelup.oauth";
                break;
            case 4:
                isIdUri = true;
                baseUri = OauthsColumns.getContentUri(context);
                tableName = "oauths";
                mimeType = "vnd.android.cursor.item/vnd.levelup.oauth";
                break;

            case 5:
                baseUri = UsersColumns.getContentUri(context);
                tableName = "users";
                mimeType = "vnd.android.cursor.dir/vnd.levelup.user";
                break;
            case 6:
                isIdUri = true;
                baseUri = UsersColumns.getContentUri(context);
                tableName = "users";
                mimeType = "vnd.android.cursor.item/vnd.levelup.user";
                break;

            case 7:
                baseUri = CampaignsColumns.getContentUri(context);
                tableName = "campaigns";
                mimeType = "vnd.android.cursor.dir/vnd.levelup.campaign";
                break;
            case 8:
                isIdUri = true;
                baseUri = CampaignsColumns.getContentUri(context);
                tableName = "campaigns";
                mimeType = "vnd.android.cursor.item/vnd.levelup.campaign";
                break;

            case 9:
                baseUri = LocationsColumns.getContentUri(context);
                tableName = "locations";
                mimeType = "vnd.android.cursor.dir/vnd.levelup.location";
                break;
            case 10:
                isIdUri = true;
                baseUri = LocationsColumns.getContentUri(context);
                tableName = "locations";
                mimeType = "vnd.android.cursor.item/vnd.levelup.location";
                break;

            case 11:
                baseUri = LoyaltiesColumns.getContentUri(context);
                tableName = "loyalties";
                mimeType = "vnd.android.cursor.dir/vnd.levelup.loyalty";
                break;
            case 12:
                isIdUri = true;
                baseUri = LoyaltiesColumns.getContentUri(context);
                tableName = "loyalties";
                mimeType = "vnd.android.cursor.item/vnd.levelup.loyalty";
                break;

            case 13:
                baseUri = ClaimsColumns.getContentUri(context);
                tableName = "claims";
                mimeType = "vnd.android.cursor.dir/vnd.levelup.claim";
                break;
            case 14:
                isIdUri = true;
                baseUri = ClaimsColumns.getContentUri(context);
                tableName = "claims";
                mimeType = "vnd.android.cursor.item/vnd.levelup.claim";
                break;

            case 15:
                baseUri = CreditCardsColumns.getContentUri(context);
                tableName = "credit_cards";
                mimeType = "vnd.android.cursor.dir/vnd.levelup.credit_card";
                break;
            case 16:
                isIdUri = true;
                baseUri = CreditCardsColumns.getContentUri(context);
                tableName = "credit_cards";
                mimeType = "vnd.android.cursor.item/vnd.levelup.credit_card";
                break;

            case 17:
                baseUri = ScansColumns.getContentUri(context);
                tableName = "scans";
                mimeType = "vnd.android.cursor.dir/vnd.levelup.scan";
                break;
            case 18:
                isIdUri = true;
                baseUri = ScansColumns.getContentUri(context);
                tableName = "scans";
                mimeType = "vnd.android.cursor.item/vnd.levelup.scan";
                break;

            case 19:
                // The "orders" table takes its base URI from TransactionProvider.getContentUri
                // rather than from a Columns class like the other tables.
                baseUri = TransactionProvider.getContentUri(context);
                tableName = "orders";
                mimeType = "vnd.android.cursor.dir/vnd.levelup.order";
                break;
            case 20:
                isIdUri = true;
                baseUri = TransactionProvider.getContentUri(context);
                tableName = "orders";
                mimeType = "vnd.android.cursor.item/vnd.levelup.order";
                break;

            case 21:
                baseUri = CauseAffiliationsColumns.getContentUri(context);
                tableName = "cause_affiliations";
                mimeType = "vnd.android.cursor.dir/vnd.levelup.cause_affiliation";
                break;
            case 22:
                isIdUri = true;
                baseUri = CauseAffiliationsColumns.getContentUri(context);
                tableName = "cause_affiliations";
                mimeType = "vnd.android.cursor.item/vnd.levelup.cause_affiliation";
                break;

            case 23:
                baseUri = CategoriesColumns.getContentUri(context);
                tableName = "categories";
                mimeType = "vnd.android.cursor.dir/vnd.levelup.category";
                break;
            case 24:
                isIdUri = true;
                baseUri = CategoriesColumns.getContentUri(context);
                tableName = "categories";
                mimeType = "vnd.android.cursor.item/vnd.levelup.category";
                break;

            case 25:
                baseUri = PaymentTokensColumns.getContentUri(context);
                tableName = "payment_tokens";
                mimeType = "vnd.android.cursor.dir/vnd.levelup.payment_token";
                break;
            case 26:
                isIdUri = true;
                baseUri = PaymentTokensColumns.getContentUri(context);
                tableName = "payment_tokens";
                mimeType = "vnd.android.cursor.item/vnd.levelup.payment_token";
                break;

            case 27:
                baseUri = LastUpdatesColumns.getContentUri(context);
                tableName = "last_updates";
                mimeType = "vnd.android.cursor.dir/vnd.levelup.last_update";
                break;
            case 28:
                isIdUri = true;
                baseUri = LastUpdatesColumns.getContentUri(context);
                tableName = "last_updates";
                mimeType = "vnd.android.cursor.item/vnd.levelup.last_update";
                break;

            // The cases from here on follow the same odd and even pairing; a new table needs the
            // next two unused codes in both the constructor and this switch.
            case 29:
                baseUri = AppsColumns.getContentUri(context);
                tableName = "apps";
                mimeType = "vnd.android.cursor.dir/vnd.levelup.app";
                break;

            case 30:
                isIdUri = true;
                baseUri = AppsColumns.getContentUri(context);
                tableName = "apps";
                mimeType = "vnd.android.cursor.item/vnd.levelup.app";
                break;
            case 31:
                baseUri = CampaignsV15Columns.getContentUri(context);
                tableName = "campaigns_v15";
                mimeType = "vnd.android.cursor.dir/vnd.levelup.campaignv15";
                break;

            case 32:
                isIdUri = true;
                baseUri = CampaignsV15Columns.getContentUri(context);
                tableName = "campaigns_v15";
                mimeType = "vnd.android.cursor.item/vnd.levelup.campaignv15";
                break;
            case 33:
                baseUri = UserStatesColumns.getContentUri(context);
                tableName = "user_states";
                mimeType = "vnd.android.cursor.dir/vnd.levelup.user_state";
                break;

            case 34:
                isIdUri = true;
                baseUri = UserStatesColumns.getContentUri(context);
                tableName = "user_states";
                mimeType = "vnd.android.cursor.item/vnd.levelup.user_state";
                break;

            case 35:
                baseUri = WebLinkColumns.getContentUri(context);
                tableName = "web_link";
                // The collection and item types for "web_link" are written out separately, so a
                // change to one string does not carry over to the other.
                mimeType = "vnd.android.cursor.dir/vnd.levelup.web_links";
                break;

            case 36:
                isIdUri = true;
                baseUri = WebLinkColumns.getContentUri(context);
                tableName = "web_link";
                mimeType = "vnd.android.cursor.item/vnd.levelup.web_link";
                break;

            // Reached for NO_MATCH and for any code that is registered but has no case; the
            // message includes the full URI to show which path was rejected.
            default:
                throw new IllegalArgumentException(String.format(Locale.US,
                        "URI(%s) isn't recognized by the URI matcher.",
                        uri));
        }

        // A new AppUriMatch is built on every call. Its equals and hashCode use all four fields,
        // so two matches for the same table and row kind compare equal even though they are
        // separate objects.
        return new AppUriMatch(baseUri, tableName, mimeType, isIdUri);
    }
}
