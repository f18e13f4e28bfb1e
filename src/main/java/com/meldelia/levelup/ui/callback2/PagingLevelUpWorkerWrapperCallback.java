package com.meldelia.levelup.ui.callback2;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.LevelUpStatus;
import com.meldelia.levelup.ui.fragment.LevelUpResponseException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wraps a callback of one page of a list and reads the next page's URI from the response's
 * {@code Link: <url>; rel="next"} header.
 *
 * @param <T> the parsed response type.
 */
public abstract class PagingLevelUpWorkerWrapperCallback<T extends Parcelable>
        extends AbstractParcelableLevelUpWorkerCallback<T> {

    /** Finds the next link in a Link header. */
    private static final Pattern NEXT_LINK = Pattern.compile("<([^>]*)>\\s*;\\s*rel=\"?next\"?");

    /** The URI of the next page, or null. */
    public Uri nextPageUri;

    /** Whether the last page loaded has a next page. */
    public boolean hasNextPage;

    /** Whether the last page was loaded. */
    public boolean finished;

    /** The wrapped callback. */
    private final LevelUpWorkerCallback<T> mWrapped;

    /**
     * @param wrapped the callback of one page.
     */
    public PagingLevelUpWorkerWrapperCallback(final LevelUpWorkerCallback<T> wrapped) {
        super();
        mWrapped = wrapped;
    }

    /**
     * @param source the parcel.
     */
    public PagingLevelUpWorkerWrapperCallback(final Parcel source) {
        super(source);
        // The read order must match writeToParcel: superclass state, the wrapped callback, the
        // next URI, then the two flags.
        mWrapped = source.readParcelable(PagingLevelUpWorkerWrapperCallback.class
                .getClassLoader());
        nextPageUri = source.readParcelable(Uri.class.getClassLoader());
        // Booleans travel as ints; 1 reads as true and any other value as false.
        hasNextPage = 1 == source.readInt();
        finished = 1 == source.readInt();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(mWrapped, flags);
        dest.writeParcelable(nextPageUri, flags);
        dest.writeInt(hasNextPage ? 1 : 0);
        dest.writeInt(finished ? 1 : 0);
    }

    @Override
    public T parseResponse(final Context context, final LevelUpResponse result)
            throws LevelUpResponseException {
        // All three fields are cleared first, so a non-OK page, or one whose parsing throws,
        // leaves nextPageUri null and both flags false.
        nextPageUri = null;
        hasNextPage = false;
        finished = false;
        final T parsed = mWrapped.parseResponse(context, result);
        // Only an OK response sets paging state; otherwise the page is neither finished nor
        // followed by another.
        if (LevelUpStatus.OK == result.status) {
            final String link = result.getHeader("Link");
            // A missing Link header counts as the last page. Example: </loc?page=2>; rel="next"
            // gives nextPageUri /loc?page=2; find() also skips links with other rel values.
            final Matcher matcher = null == link ? null : NEXT_LINK.matcher(link);
            if (null != matcher && matcher.find()) {
                nextPageUri = Uri.parse(matcher.group(1));
                hasNextPage = true;
            } else {
                finished = true;
            }
        }
        return parsed;
    }

    @Override
    public void onResult(final FragmentActivity activity, final LevelUpResponse response,
            final T result, final boolean retried) {
        // The wrapped callback sees the page first, then onPageLoaded runs, then performRequest
        // may ask for the next page.
        mWrapped.onResult(activity, response, result, retried);
        onPageLoaded(activity);
        performRequest(activity);
    }

    /**
     * Called after each page's result was handed to the wrapped callback.
     *
     * @param activity the activity.
     */
    public void onPageLoaded(final FragmentActivity activity) {
        // Hook.
    }

    /**
     * Called after {@link #onPageLoaded(FragmentActivity)}; subclasses may request the next page.
     *
     * @param activity the activity.
     */
    public void performRequest(final FragmentActivity activity) {
        // Hook.
    }

    @Override
    public void showProgress(final FragmentActivity activity) {
        mWrapped.showProgress(activity);
    }

    @Override
    public void hideProgress(final FragmentActivity activity) {
        mWrapped.hideProgress(activity);
    }
}
