package com.meldelia.levelup.core.model.tip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tip of some kind (a percentage, an amount) and value, embedded in a LevelUp code.
 *
 * @param <T> the type of the tip itself.
 */
public abstract class Tip<T extends Tip<T>> implements Parcelable {

    /**
     * The tip value, in the unit of the tip's kind.
     */
    private final int mValue;

    /**
     * @param value the tip value, in the unit of the tip's kind.
     */
    protected Tip(final int value) {
        mValue = value;
    }

    /**
     * @return the tip value, in the unit of the tip's kind.
     */
    public final int getValue() {
        return mValue;
    }

    /**
     * @param value the new value.
     * @return a new tip of the same kind with the value given.
     */
    public abstract T withValue(final int value);

    @Override
    public final boolean equals(final Object o) {
        // Comparing classes keeps a 15 percent tip unequal to a 15 cent tip.
        return null != o && getClass() == o.getClass() && ((Tip<?>) o).mValue == mValue;
    }

    @Override
    public final int hashCode() {
        // Mixing in the class name keeps hashCode consistent with equals across tip kinds.
        return 31 * getClass().getName().hashCode() + mValue;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [value=" + mValue + "]";
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        // Only the value is written; the kind comes from whichever subclass CREATOR reads it back.
        dest.writeInt(mValue);
    }
}
