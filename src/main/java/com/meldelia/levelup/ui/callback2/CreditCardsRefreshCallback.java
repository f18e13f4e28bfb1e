package com.meldelia.levelup.ui.callback2;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.meldelia.levelup.core.model.CreditCard;
import com.meldelia.levelup.core.model.CreditCardsList;
import com.meldelia.levelup.core.model.factory.json.CreditCardJsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.request.factory.AbstractRequestFactory;
import com.meldelia.levelup.core.net.request.factory.CreditCardRequestFactory;
import com.meldelia.levelup.core.storage.provider.ContentProviderUtils;
import com.meldelia.levelup.core.storage.provider.CreditCardsColumns;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Handles {@link ArrayList credit card arrays} returned from
 * {@link com.meldelia.levelup.core.net.request.factory.CreditCardRequestFactory}.
 */
public final class CreditCardsRefreshCallback extends AbstractRetryingRefreshCallback {

    /**
     * Creator for a parcelable credit cards refresh callback.
     */
    public static final Parcelable.Creator<CreditCardsRefreshCallback> CREATOR = creatorFor(CreditCardsRefreshCallback.class);

    /**
     * Parses the credit cards from the response.
     * 
     * @param context a context to use for local operations
     * @param response the response to parse.
     * @return the parsed credit cards.
     * @throws JSONException if a credit card in the array cannot be parsed.
     */
    @SuppressWarnings("null")
    private static CreditCardsList parseCreditCards(final Context context,
            final LevelUpResponse response) throws JSONException {
        final CreditCardJsonFactory factory = new CreditCardJsonFactory();

        // A body that is not a JSON array throws here, before any stored card is deleted.
        final JSONArray cardsJson = new JSONArray(response.body);

        final CreditCardsList cards = new CreditCardsList(factory.fromList(cardsJson));

        final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        final Uri creditCardsUri = CreditCardsColumns.getContentUri(context);

        /*
         * Clear all stored cards before storing the new ones.
         */
        operations.add(ContentProviderOperation.newDelete(creditCardsUri).build());
        // Each card may add several insert operations. All of them follow the delete in the same
        // batch.
        for (final CreditCard card : cards) {
            operations.addAll(CreditCardsColumns.toInsertOperations(context, card));
        }

        // An empty array still runs the delete and leaves no stored cards.
        ContentProviderUtils.applyBatch(context, creditCardsUri.getAuthority(), operations);
        return cards;
    }

    /**
     * Starts a request that refreshes the stored credit cards.
     * 
     * @param context a context object to use.
     * @param supportFragmentManager the support fragment manager to host the worker fragment.
     */
    public static void start(final Context context,
            final FragmentManager supportFragmentManager) {
        // The request is built from this factory's context and access token retriever.
        final AbstractRequestFactory config = new CreditCardRequestFactory(context, new AccessTokenCacheRetriever());

        final LevelUpRequest request = new LevelUpRequest(config.context, HttpMethod.GET,
                "v14", "credit_cards", null, null, config.accessTokenRetriever);
        // The class name serves as the tag. The callback keeps the same request, so a retry from
        // the error dialog repeats this exact GET.
        LevelUpWorkerFragment.startRequest(supportFragmentManager, request,
                new CreditCardsRefreshCallback(request, CreditCardsRefreshCallback.class.getName()),
                CreditCardsColumns.getContentUri(context), null, null);
    }

    /**
     * @param source the source parcel to read from.
     */
    public CreditCardsRefreshCallback(final Parcel source) {
        super(source);
    }

    /**
     * @param request the request this is handling.
     * @param tag the tag to save into the resulting screen/fragment, if applicable.
     */
    private CreditCardsRefreshCallback(final AbstractRequest request,
            final String tag) {
        // This constructor is private, so new instances come only from start() or from a parcel.
        super(request, tag);
    }

    @Override
    public final Parcelable parseSuccessResponse(final Context context,
            final LevelUpResponse response) throws JSONException {
        return parseCreditCards(context, response);
    }

    @Override
    public final boolean shouldShowErrorDialog(final FragmentActivity activity,
            final LevelUpResponse response,
            final boolean shouldShowCache) {
        // Always shows the error dialog, whatever the response status.
        return true;
    }

}
