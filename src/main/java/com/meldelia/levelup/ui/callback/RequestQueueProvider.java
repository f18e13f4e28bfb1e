package com.meldelia.levelup.ui.callback;

import com.android.volley.RequestQueue;

/**
 * Simple interface for an object that can return a request queue.
 */
public interface RequestQueueProvider {
    /**
     * Gets the request queue.
     * 
     * @return the request queue.
     */
    RequestQueue getRequestQueue();
}
