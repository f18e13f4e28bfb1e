/*
 * Posted from OrderLoaderCallbacks; it calls showContent only while the order fragment is still
 * resumed.
 */
package com.meldelia.levelup.ui.fragment.giftcard;

final class ShowContentRunnable implements Runnable {

    final OrderLoaderCallbacks callbacks;

    ShowContentRunnable(final OrderLoaderCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        if (callbacks.fragment.isResumed()) {
            callbacks.fragment.showContent();
        }
    }
}
