package com.meldelia.levelup.ui.loader;

import android.content.Context;

import com.a.a.a.ac;
import com.a.a.s;
import com.meldelia.levelup.ui.callback.RequestQueueProvider;

/**
 * Factory class to create a standardized-per-application image loader.
 */
public final class ImageLoaderFactory {
    /**
     * Instantiate an image loader in the default configuration.
     * 
     * @param context Context with which to instantiate the image loader.
     * @return image loader which should be used in UI elements.
     */
    public static com.a.a.a.m create(final Context context) {
        // The application context is checked, because it is what may provide a shared request
        // queue.
        final Context applicationContext = context.getApplicationContext();
        // Reuses the application's queue when it provides one, so all loaders share it; otherwise
        // a new queue is built.
        final s queue = ((applicationContext instanceof RequestQueueProvider)
                ? ((RequestQueueProvider) applicationContext).getRequestQueue()
                : ac.a(context));

        // Each image loader gets its own cache instance.
        return new com.a.a.a.m(queue, new LruImageCache());
    }
}
