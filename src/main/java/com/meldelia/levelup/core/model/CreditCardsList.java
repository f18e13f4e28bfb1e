package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.List;

/**
 * A parcelable list of {@link CreditCard}s.
 */
public final class CreditCardsList implements Iterable<CreditCard>, Parcelable {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<CreditCardsList> CREATOR =
            new Parcelable.Creator<CreditCardsList>() {
                @Override
                public CreditCardsList createFromParcel(final Parcel source) {
                    return new CreditCardsList(source);
                }

                @Override
                public CreditCardsList[] newArray(final int size) {
                    return new CreditCardsList[size];
                }
            };

    /**
     * The credit cards.
     */
    private final List<CreditCard> mCreditCards;

    /**
     * Creates a new CreditCardsList.
     *
     * @param creditCards the credit cards
     */
    public CreditCardsList(final List<CreditCard> creditCards) {
        // Keeps the caller's list as is. Later changes to that list show through getCreditCards
        // and iteration.
        mCreditCards = creditCards;
    }

    /**
     * Reads a CreditCardsList written by {@link #writeToParcel}.
     *
     * @param source the parcel to read from.
     */
    private CreditCardsList(final Parcel source) {
        // The list is rebuilt from the parcel as a new list. A null list written by writeTypedList
        // reads back as null.
        mCreditCards = source.createTypedArrayList(CreditCard.CREATOR);
    }

    /**
     * @return the credit cards.
     */
    public List<CreditCard> getCreditCards() {
        return mCreditCards;
    }

    @Override
    public Iterator<CreditCard> iterator() {
        return mCreditCards.iterator();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Cards are written without their class name, so the reader must name CreditCard.CREATOR.
        // A null list is written as a length of -1.
        dest.writeTypedList(mCreditCards);
    }
}
