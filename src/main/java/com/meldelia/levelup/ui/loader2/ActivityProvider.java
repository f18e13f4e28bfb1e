/*
 * Supplies a FragmentActivity on demand to loader callbacks in this package.
 */
package com.meldelia.levelup.ui.loader2;

import android.support.v4.app.FragmentActivity;

public interface ActivityProvider {
    FragmentActivity getActivity();
}
