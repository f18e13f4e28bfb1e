/*
 * A Tip whose value is in US cents. LevelUpCode picks "C" for it, so 250 is encoded as "C250".
 * Tip.equals also compares classes, so a cent tip never equals a percentage tip with the same
 * number.
 */
package com.meldelia.levelup.core.model.tip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tip as an amount in US cents.
 */
public final class USCentTip extends Tip<USCentTip> {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<USCentTip> CREATOR =
            new Parcelable.Creator<USCentTip>() {
                @Override
                public USCentTip createFromParcel(final Parcel source) {
                    // This reads the single int that Tip.writeToParcel writes.
                    return new USCentTip(source.readInt());
                }

                @Override
                public USCentTip[] newArray(final int size) {
                    return new USCentTip[size];
                }
            };

    /**
     * @param cents the tip value.
     */
    public USCentTip(final int cents) {
        super(cents);
    }

    @Override
    public USCentTip withValue(final int value) {
        return new USCentTip(value);
    }
}
