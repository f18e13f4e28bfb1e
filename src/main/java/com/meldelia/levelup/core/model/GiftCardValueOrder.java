package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order of a gift card of a value.
 */
public final class GiftCardValueOrder implements Parcelable {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<GiftCardValueOrder> CREATOR =
            new Parcelable.Creator<GiftCardValueOrder>() {
                @Override
                public GiftCardValueOrder createFromParcel(final Parcel source) {
                    return new GiftCardValueOrder(source);
                }

                @Override
                public GiftCardValueOrder[] newArray(final int size) {
                    return new GiftCardValueOrder[size];
                }
            };

    /**
     * The value of the gift card.
     */
    private final MonetaryValue mValueAmount;

    /**
     * The message for the recipient, or null.
     */
    private final String mMessage;

    /**
     * The e-mail address of the recipient.
     */
    private final String mRecipientEmail;

    /**
     * The name of the recipient, or null.
     */
    private final String mRecipientName;

    /**
     * Creates a new GiftCardValueOrder.
     *
     * @param valueAmount the value of the gift card
     * @param message the message for the recipient, or null
     * @param recipientEmail the e-mail address of the recipient
     * @param recipientName the name of the recipient, or null
     */
    public GiftCardValueOrder(final MonetaryValue valueAmount, final String message,
            final String recipientEmail, final String recipientName) {
        mValueAmount = valueAmount;
        mMessage = message;
        mRecipientEmail = recipientEmail;
        mRecipientName = recipientName;
    }

    /**
     * Reads a GiftCardValueOrder written by {@link #writeToParcel}.
     *
     * @param source the parcel to read from.
     */
    private GiftCardValueOrder(final Parcel source) {
        // The class loader lets readParcelable find MonetaryValue by the class name that
        // writeParcelable stored. A null value was stored as a null name and reads back as null.
        mValueAmount = source.readParcelable(MonetaryValue.class.getClassLoader());
        // Message and recipient name may be null, and readString returns null for them.
        mMessage = source.readString();
        mRecipientEmail = source.readString();
        mRecipientName = source.readString();
    }

    /**
     * @return the value of the gift card.
     */
    public MonetaryValue getValueAmount() {
        return mValueAmount;
    }

    /**
     * @return the message for the recipient, or null.
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * @return the e-mail address of the recipient.
     */
    public String getRecipientEmail() {
        return mRecipientEmail;
    }

    /**
     * @return the name of the recipient, or null.
     */
    public String getRecipientName() {
        return mRecipientName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Order is value, message, e-mail, name, and it must match the parcel constructor. The
        // three strings share a type, so a reorder would silently move text between fields.
        dest.writeParcelable(mValueAmount, flags);
        dest.writeString(mMessage);
        dest.writeString(mRecipientEmail);
        dest.writeString(mRecipientName);
    }
}
