package com.meldelia.levelup.ui.callback2;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.meldelia.levelup.core.model.CreditCard;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.ContentProviderUtils;
import com.meldelia.levelup.core.storage.provider.CreditCardsColumns;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Updates the stored credit cards after a card has been made the default or deleted.
 */
public class CreditCardEditCallback extends AbstractSubmitRequestCallback<Parcelable> {

    /**
     * Creates a {@link CreditCardEditCallback} from a {@link Parcel}.
     */
    public static final Creator<CreditCardEditCallback> CREATOR = creatorFor(CreditCardEditCallback.class);

    /**
     * {@code true} if this card should be set as the default credit card, {@code false} if we
     * instead want to delete this credit card.
     */
    final boolean makeDefault;

    /**
     * The credit card we would like to modify.
     */
    final CreditCard card;

    /**
     * @param makeDefault {@code true} if this card should be set as the default credit card,
     *        {@code false} if we instead want to delete this credit card.
     * @param card the card that should be modified as a result of this action.
     */
    public CreditCardEditCallback(final boolean makeDefault, final CreditCard card) {
        this.makeDefault = makeDefault;
        this.card = card;
    }

    /**
     * @param source the source parcel used to generate this object.
     */
    public CreditCardEditCallback(final Parcel source) {
        super(source);
        // Fields are read in the order writeToParcel writes them: superclass state, the flag as a
        // byte, then the card.
        this.makeDefault = source.readByte()
                == 1;
        this.card = (CreditCard) source.readParcelable(CreditCard.class.getClassLoader());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // The flag is written as a byte. Only 1 reads back as true.
        dest.writeByte(this.makeDefault
                ? (byte) 1
                : 0);
        dest.writeParcelable(this.card, flags);
    }

    @Override
    public final Parcelable parseSuccessResponse(final Context context,
            final LevelUpResponse response) {
        /*
         * Update the database to match the change; the response itself is not used.
         */
        final Uri creditCardsUri = CreditCardsColumns.getContentUri(context);
        final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        // Clearing must come before setting in the batch. In the reverse order, the clear would
        // also wipe this card's new flag.
        if (this.makeDefault) {
            /*
             * Clear the default flag on all cards, then set it on this card.
             */
            operations.add(ContentProviderOperation.newUpdate(creditCardsUri)
                    .withValues(CreditCardsColumns.defaultFlagValues(false)).build());

            // Matches the single row for this card. For example, card id 42 gives the selection
            // "id = ?" with the argument {"42"}.
            final String selection = String.format(Locale.US, "%s = ?", "id");
            final String[] selectionArgs = {Long.toString(this.card.getId()),
            };
            operations.add(ContentProviderOperation.newUpdate(creditCardsUri)
                    .withValues(CreditCardsColumns.defaultFlagValues(true)).withSelection(selection,
                            selectionArgs).build());
        } else {
            // The same id selection as above, used here to delete only this card.
            final String selection = String.format(Locale.US, "%s = ?", "id");
            final String[] selectionArgs = {Long.toString(this.card.getId()),
            };
            operations.add(ContentProviderOperation
                    .newDelete(creditCardsUri)
                    .withSelection(
                            selection,
                            selectionArgs).build());
        }

        // Both branches apply their operations as a single batch.
        ContentProviderUtils.applyBatch(context, creditCardsUri.getAuthority(), operations);

        /*
         * Nothing is returned; the list of cards is reloaded once this succeeds.
         */
        return null;
    }

    @Override
    public final void onResultReceived(final FragmentActivity activity,
            final Parcelable parsedObject) {
        /*
         * On success, refresh the list of cards to ensure we're not showing stale data.
         */
        final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        // A fresh credit card request starts only after the local change is stored.
        CreditCardsRefreshCallback.start(activity, supportFragmentManager);
    }
}
