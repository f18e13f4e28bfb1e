package com.meldelia.levelup.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.ui.fragment.dialog.ProgressDialogFragment;

import java.lang.ref.WeakReference;

/** A local handler class necessary to avoid leaking the activity context. */
final class ProgressDialogHandler extends Handler {
    /** The activity. */
    private final WeakReference<FragmentActivity> activity;

    /**
     * Instantiates the <code>ProgressDialogHandler</code>.
     *
     * @param activity the activity
     */
    ProgressDialogHandler(final FragmentActivity activity) {
        // Only a weak reference is held, so queued messages do not keep a destroyed activity
        // alive.
        this.activity = new WeakReference<FragmentActivity>(activity);
    }

    @Override
    public void handleMessage(final Message msg) {
        final FragmentActivity act = activity.get();
        switch (msg.what) {
        // Message 0 shows the progress dialog; every other message is ignored.
        case 0:
            // Show the progress dialog while the activity is still around.
            if (null != act && !act.isFinishing()) {
                ProgressDialogFragment.show(act.getSupportFragmentManager());
            }
            break;
        default:
            // do nothing
            break;
        }
    }
}
