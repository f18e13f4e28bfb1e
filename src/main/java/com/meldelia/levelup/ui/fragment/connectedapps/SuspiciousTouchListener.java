/*
 * Shows a long toast naming the host app when the accept button reports a suspicious touch.
 */
package com.meldelia.levelup.ui.fragment.connectedapps;

import android.widget.Toast;

import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.view.OnSuspiciousTouchListener;

/**
 * Suspicious touch event handler.
 */
 final class SuspiciousTouchListener implements
        OnSuspiciousTouchListener {

    final PermissionsRequestFragment fragment;

    SuspiciousTouchListener(PermissionsRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuspiciousTouch() {
        // The toast text is built from a format string whose only argument is the host app's name.
        Toast.makeText(fragment.getSherlockActivity(),
                fragment.getString(
                        R.string.levelup_connected_apps_permissions_request_suspicious_touch_toast_format,
                        fragment.getString(R.string.app_name)),
                Toast.LENGTH_LONG).show();
    }
}
