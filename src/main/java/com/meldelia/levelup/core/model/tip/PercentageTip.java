/*
 * A Tip whose value is a percentage. LevelUpCode marks any tip that is not a USCentTip with "P",
 * so 15 is encoded as "P015". It parcels as the single int that Tip.writeToParcel writes, and
 * CREATOR reads that int back.
 */
package com.meldelia.levelup.core.model.tip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tip as a percentage of the bill.
 */
public final class PercentageTip extends Tip<PercentageTip> {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<PercentageTip> CREATOR =
            new Parcelable.Creator<PercentageTip>() {
                @Override
                public PercentageTip createFromParcel(final Parcel source) {
                    // This reads the one int that Tip.writeToParcel writes, so the two must stay
                    // in step.
                    return new PercentageTip(source.readInt());
                }

                @Override
                public PercentageTip[] newArray(final int size) {
                    return new PercentageTip[size];
                }
            };

    /**
     * @param percent the tip value.
     */
    public PercentageTip(final int percent) {
        super(percent);
    }

    @Override
    public PercentageTip withValue(final int value) {
        // The value in Tip is final, so a change needs a new object. For example, new
        // PercentageTip(15).withValue(20) is a separate tip of 20.
        return new PercentageTip(value);
    }
}
