package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A call to action shown after a purchase.
 */
public final class Interstitial implements Parcelable {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<Interstitial> CREATOR =
            new Parcelable.Creator<Interstitial>() {
                @Override
                public Interstitial createFromParcel(final Parcel source) {
                    return new Interstitial(source);
                }

                @Override
                public Interstitial[] newArray(final int size) {
                    return new Interstitial[size];
                }
            };

    /**
     * The interstitial type.
     */
    private final String mType;

    /**
     * The title, or null.
     */
    private final String mTitle;

    /**
     * The description, or null.
     */
    private final String mDescription;

    /**
     * The text of the button that shows it, or null.
     */
    private final String mCalloutText;

    /**
     * Creates a new Interstitial.
     *
     * @param type the interstitial type
     * @param title the title, or null
     * @param description the description, or null
     * @param calloutText the text of the button that shows it, or null
     */
    public Interstitial(final String type, final String title, final String description,
            final String calloutText) {
        mType = type;
        mTitle = title;
        mDescription = description;
        mCalloutText = calloutText;
    }

    /**
     * Reads a Interstitial written by {@link #writeToParcel}.
     *
     * @param source the parcel to read from.
     */
    private Interstitial(final Parcel source) {
        // Reads type, title, description, callout text in the order writeToParcel wrote them. The
        // parcel has no field names, so a mismatch here gives no error. It only puts text in the
        // wrong fields.
        mType = source.readString();
        mTitle = source.readString();
        mDescription = source.readString();
        mCalloutText = source.readString();
    }

    /**
     * @return the interstitial type.
     */
    public String getType() {
        return mType;
    }

    /**
     * @return the title, or null.
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * @return the description, or null.
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * @return the text of the button that shows it, or null.
     */
    public String getCalloutText() {
        return mCalloutText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Order must stay type, title, description, callout text to match the parcel constructor.
        // Null title, description or callout text round-trips as null.
        dest.writeString(mType);
        dest.writeString(mTitle);
        dest.writeString(mDescription);
        dest.writeString(mCalloutText);
    }
}
