package com.meldelia.levelup.ui.fragment.util;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.meldelia.levelup.core.util.FragmentArgKeys;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the content URI and selection used to retrieve cached content.
 */
public final class LevelUpWorkerFragmentCacheHelper implements Parcelable {
    /**
     * Each key is built from this class plus a name string. Changing the string changes the key,
     * so Bundles written under the old key stop being read by the Bundle constructor.
     */
    static final String SELECTION_ARGS_KEY = FragmentArgKeys.makeKey(
            LevelUpWorkerFragmentCacheHelper.class, "mSelectionArgs");

    static final String SELECTION_KEY = FragmentArgKeys.makeKey(
            LevelUpWorkerFragmentCacheHelper.class, "mSelection");

    static final String URI_KEY = FragmentArgKeys.makeKey(
            LevelUpWorkerFragmentCacheHelper.class, "mCacheContentUri");

    /**
     * Set to {@code true} if the cached data is available, false otherwise.
     */
    public final AtomicBoolean cacheAvailable = new AtomicBoolean(false);

    /**
     * The content URI to fetch the cached data, if any.
     */
    public final Uri cacheContentUri;

    /**
     * The WHERE selection to fetch the cached data, if any.
     */
    public final String selection;

    /**
     * The WHERE selection args to fetch the cached data, if any.
     */
    public final String[] selectionArgs;

    /**
     * Parcel creator.
     */
    public static final Parcelable.Creator<LevelUpWorkerFragmentCacheHelper> CREATOR =
                                                        new LevelUpWorkerFragmentCacheHelperCreator();

    /**
     * Used by the parcel creator.
     *
     * @param in The parcel to read from.
     * @param marker Not used.
     */
    LevelUpWorkerFragmentCacheHelper(final Parcel in, final byte marker) {
        // The marker is ignored. It only gives the separate creator class a package-visible way
        // into the private Parcel constructor.
        this(in);
    }

    /**
     * @param cacheContentUri The content URI to fetch the cached data, if any.
     * @param selection The WHERE selection to fetch the cached data, if any.
     * @param selectionArgs The WHERE selection args to fetch the cached data, if any.
     */
    private LevelUpWorkerFragmentCacheHelper(final Uri cacheContentUri, final String selection,
            final String[] selectionArgs) {
        this.cacheContentUri = cacheContentUri;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    /**
     * The read order must match writeToParcel exactly: availability byte, URI, selection, argument
     * count, then the arguments.
     */
    private LevelUpWorkerFragmentCacheHelper(final Parcel in) {
        cacheAvailable.set(in.readByte() == 1);
        cacheContentUri = in.readParcelable(Uri.class.getClassLoader());
        selection = in.readString();

        // A count of 0 stands for both a null array and an empty array, and both come back as
        // null.
        final int selectionArgsLen = in.readInt();
        if (selectionArgsLen > 0) {
            selectionArgs = new String[selectionArgsLen];

            // writeStringArray stores its own length as well. readStringArray fills this
            // preallocated array, whose size must equal that stored length.
            in.readStringArray(selectionArgs);
        } else {
            selectionArgs = null;
        }
    }

    /**
     * Creates and stores parameters needed to retrieve cached content from a ContentProvider.
     *
     * @param args The Bundle to modify.
     * @param cacheContentUri The content URI to fetch the cached data, if any.
     * @param selection The WHERE selection to fetch the cached data, if any.
     * @param selectionArgs The WHERE selection args to fetch the cached data, if any.
     */
    public static void putInBundle(final Bundle args, final Uri cacheContentUri,
            final String selection, final String[] selectionArgs) {
        // Null values are stored as they are, and the Bundle constructor reads them back as null.
        args.putParcelable(URI_KEY, cacheContentUri);
        args.putString(SELECTION_KEY, selection);
        args.putStringArray(SELECTION_ARGS_KEY, selectionArgs);
    }

    /**
     * @param args the Bundle with the cache parameters.
     */
    public LevelUpWorkerFragmentCacheHelper(final Bundle args) {
        // Any key missing from the Bundle gives null for that field. cacheAvailable always starts
        // false here, because the flag is never stored in the Bundle.
        this(args.<Uri>getParcelable(URI_KEY), args.getString(SELECTION_KEY),
                args.getStringArray(SELECTION_ARGS_KEY));
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The flag travels as one byte. The reader treats only 1 as true.
        dest.writeByte(cacheAvailable.get()
                ? (byte) 1
                : (byte) 0);
        dest.writeParcelable(cacheContentUri, flags);
        dest.writeString(selection);
        // The count is written even when the array is null (as 0), so the reader can tell whether
        // a string array follows.
        dest.writeInt(selectionArgs != null
                ? selectionArgs.length
                : 0);
        if (selectionArgs != null && selectionArgs.length > 0) {
            dest.writeStringArray(selectionArgs);
        }
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // This hashes the same four fields that equals compares, including the live cacheAvailable
        // value. Flipping the flag changes the hash of an object already stored in a hashed
        // collection.
        final int prime = 31;
        int result = 1;
        result =
                prime
                        * result
                        + ((cacheContentUri == null)
                                ? 0
                                : cacheContentUri.hashCode());
        // cacheAvailable is final and set where it is declared, so the null branch is never taken.
        result =
                prime
                        * result
                        + ((cacheAvailable == null)
                                ? 0
                                : Boolean.valueOf(cacheAvailable.get()).hashCode());
        result =
                prime * result + ((selection == null)
                        ? 0
                        : selection.hashCode());
        result = prime * result + Arrays.hashCode(selectionArgs);
        return result;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final LevelUpWorkerFragmentCacheHelper other = (LevelUpWorkerFragmentCacheHelper) obj;
        if (cacheContentUri == null) {
            if (other.cacheContentUri != null) {
                return false;
            }
        } else if (!cacheContentUri.equals(other.cacheContentUri)) {
            return false;
        }
        // As in hashCode, cacheAvailable is never null. Only the current flag values are compared.
        if (cacheAvailable == null) {
            if (other.cacheAvailable != null) {
                return false;
            }
        } else if (cacheAvailable.get() != other.cacheAvailable.get()) {
            return false;
        }
        if (selection == null) {
            if (other.selection != null) {
                return false;
            }
        } else if (!selection.equals(other.selection)) {
            return false;
        }
        // Arrays.equals counts two nulls as equal and otherwise compares elements in order.
        if (!Arrays.equals(selectionArgs, other.selectionArgs)) {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The labels do not match the field names. cacheAvailable prints through
        // AtomicBoolean.toString, which shows its current value.
        return String
                .format(
                        "LevelUpWorkerFragmentCacheHelper [mCacheContentUri=%s, mSelection=%s, mSelectionArgs=%s, mIsCachedDataAvailable=%s]",
                        cacheContentUri, selection, Arrays.toString(selectionArgs),
                        cacheAvailable);
    }
}
