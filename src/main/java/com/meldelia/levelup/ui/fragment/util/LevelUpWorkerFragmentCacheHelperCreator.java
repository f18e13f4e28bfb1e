/*
 * Rebuilds LevelUpWorkerFragmentCacheHelper objects, and arrays of them, from a Parcel; the
 * helper's CREATOR field holds an instance.
 */
package com.meldelia.levelup.ui.fragment.util;

import android.os.Parcel;
import android.os.Parcelable;

final class LevelUpWorkerFragmentCacheHelperCreator implements Parcelable.Creator {
    /*
     * (non-Javadoc)
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    @Override
    public Object createFromParcel(final Parcel source) {
        // The byte only selects the package-visible constructor and is ignored; fields are read
        // back in the order writeToParcel wrote them.
        return new LevelUpWorkerFragmentCacheHelper(source, (byte) 0);
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    @Override
    public Object[] newArray(final int size) {
        return new LevelUpWorkerFragmentCacheHelper[size];
    }
}
