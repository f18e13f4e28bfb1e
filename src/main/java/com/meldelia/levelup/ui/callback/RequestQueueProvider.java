package com.meldelia.levelup.ui.callback;

import com.a.a.s;

/**
 * Simple interface for an object that can return a request queue.
 */
public interface RequestQueueProvider {
    /**
     * Gets the request queue.
     * 
     * @return the request queue.
     */
    s getRequestQueue();
}
