package com.meldelia.levelup.ui.loader;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

/**
 * A simple {@link android.database.ContentObserver} implementation which notifies the
 * {@link com.meldelia.levelup.ui.loader.PreferenceLoader} it is attached to when the preferences
 * content provider has been updated.
 * 
 * @param <T> type of object the parent loader loads.
 */
final class LoaderChangeObserver<T> extends ContentObserver {
    /** Loader which will be notified on content changes. */
    final PreferenceLoader<T> loader;

    /**
     * Instantiate the preferences content observer.
     * 
     * @param loader loader to notify when an update occurs.
     */
    public LoaderChangeObserver(final PreferenceLoader<T> loader) {
        // Callbacks run on the main looper, where loader content-change calls belong.
        super(new Handler(Looper.getMainLooper()));
        this.loader = loader;
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Also reacts to changes this process makes itself.
        return true;
    }

    @Override
    public void onChange(final boolean selfChange) {
        // Marks the loader changed; it reloads now if started or on its next start.
        this.loader.onContentChanged();
    }
}
