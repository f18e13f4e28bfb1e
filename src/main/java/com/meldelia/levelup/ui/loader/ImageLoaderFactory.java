package com.meldelia.levelup.ui.loader;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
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
    public static ImageLoader create(final Context context) {
        // The application context is checked, because it is what may provide a shared request
        // queue.
        final Context applicationContext = context.getApplicationContext();
        // Reuses the application's queue when it provides one, so all loaders share it; otherwise
        // a new queue is built.
        final RequestQueue queue = ((applicationContext instanceof RequestQueueProvider)
                ? ((RequestQueueProvider) applicationContext).getRequestQueue()
                : Volley.newRequestQueue(context));

        // Each image loader gets its own cache instance.
        return new ImageLoader(queue, new LruImageCache());
    }
}
