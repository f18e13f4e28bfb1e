package com.meldelia.levelup.app.scan.ui.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Handler callback that starts the result loader when a preview frame message arrives.
 */
final class ScanHandlerCallback implements Handler.Callback {
    /**
     * Parent fragment.
     */
    private final AbstractScanFragment mParent;

    /**
     * Constructor.
     *
     * @param parent the parent fragment.
     */
    ScanHandlerCallback(final AbstractScanFragment parent) {
        mParent = parent;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        // Only message 0, sent per preview frame, starts the result loader.
        switch (msg.what) {
            case 0: {
                // Reuses the loader for this ID if one already exists, so repeated frames do not
                // queue extra decodes.
                mParent.getLoaderManager().initLoader(ResultLoaderCallbacks.RESULT_LOADER_ID, null,
                        new ResultLoaderCallbacks(mParent));
                break;
            }
        }
        return true;
    }
}
