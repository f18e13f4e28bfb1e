package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's affiliation to a cause that receives a share of their spending.
 */
public final class CauseAffiliation implements Parcelable {

    /**
     * Creator for parceling.
     */
    public static final Parcelable.Creator<CauseAffiliation> CREATOR =
            new Parcelable.Creator<CauseAffiliation>() {
                @Override
                public CauseAffiliation createFromParcel(final Parcel source) {
                    return new CauseAffiliation(source);
                }

                @Override
                public CauseAffiliation[] newArray(final int size) {
                    return new CauseAffiliation[size];
                }
            };

    /**
     * The ID of the cause.
     */
    private final long mCauseId;

    /**
     * The percentage donated.
     */
    private final int mPercentDonation;

    /**
     * Creates a new CauseAffiliation.
     *
     * @param causeId the ID of the cause
     * @param percentDonation the percentage donated
     */
    public CauseAffiliation(final long causeId, final int percentDonation) {
        // No range check, so a percentage outside 0 to 100 is kept unchanged.
        mCauseId = causeId;
        mPercentDonation = percentDonation;
    }

    /**
     * Reads a CauseAffiliation written by {@link #writeToParcel}.
     *
     * @param source the parcel to read from.
     */
    private CauseAffiliation(final Parcel source) {
        mCauseId = source.readLong();
        // The percentage is read as an int after the cause ID, the order writeToParcel uses.
        mPercentDonation = source.readInt();
    }

    /**
     * @return the ID of the cause.
     */
    public long getCauseId() {
        return mCauseId;
    }

    /**
     * @return the percentage donated.
     */
    public int getPercentDonation() {
        return mPercentDonation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Must stay in the order the parcel constructor reads: long ID, then int percentage.
        dest.writeLong(mCauseId);
        dest.writeInt(mPercentDonation);
    }
}
