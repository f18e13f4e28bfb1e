/*
 * Builds and hands off the next page request for a paged worker callback. performRequest first
 * runs the base class's request step, then asks the subclass for a PagingRequestFactory. If a next
 * page URI is known, it points the factory at that URI and passes the resulting request to
 * onPageRequest. Otherwise, while paging is not finished, it clears the factory's next page.
 */
package com.meldelia.levelup.ui.callback2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.request.factory.PagingRequestFactory;

public abstract class AbstractAutoNextPagingCallback<T extends Parcelable> extends PagingLevelUpWorkerWrapperCallback<T> {
    public AbstractAutoNextPagingCallback(LevelUpWorkerCallback<T> levelUpWorkerCallback) {
        super(levelUpWorkerCallback);
    }

    public AbstractAutoNextPagingCallback(Parcel parcel) {
        super(parcel);
    }

    public abstract PagingRequestFactory createWorker(Context context);

    public abstract void onPageRequest(FragmentActivity activity, AbstractRequest abstractRequest);

    @Override
    public final void performRequest(FragmentActivity activity) {
        super.performRequest(activity);
        PagingRequestFactory requestFactory = createWorker(activity);
        // nextPageUri and finished are inherited state, and a known next page takes precedence
        // over the finished flag.
        if (this.nextPageUri != null) {
            requestFactory.setNextPage(this.nextPageUri);
            AbstractRequest request = requestFactory.createRequest(this.nextPageUri);
            onPageRequest(activity, request);
            return;
        }
        if (!this.finished) {
            requestFactory.setNextPage(null);
        }
    }
}
