package com.meldelia.levelup.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Finds the {@link DialogFragment} that shows a dialog, for listeners that are created without
 * one.
 */
final class DialogFragments {

    /**
     * @param dialog the dialog shown.
     * @param type the type of the dialog fragment.
     * @param <T> the type of the dialog fragment.
     * @return the fragment of the dialog's owner activity, or of one of its fragments, that shows
     *         the dialog, or null if none does.
     */
    static <T extends DialogFragment> T find(final DialogInterface dialog, final Class<T> type) {
        // Every dialog passed in must be an android.app.Dialog. With no owner activity set, the
        // owner is null and null is returned.
        final Activity owner = ((Dialog) dialog).getOwnerActivity();

        if (owner instanceof FragmentActivity) {
            return find(((FragmentActivity) owner).getSupportFragmentManager(), dialog, type);
        }

        return null;
    }

    /**
     * @param manager the fragment manager to search, with its fragments' child managers.
     * @param dialog the dialog shown.
     * @param type the type of the dialog fragment.
     * @param <T> the type of the dialog fragment.
     * @return the fragment that shows the dialog, or null if none does.
     */
    private static <T extends DialogFragment> T find(final FragmentManager manager,
            final DialogInterface dialog, final Class<T> type) {
        // The support manager may return a null list or null entries, so both are skipped.
        final List<Fragment> fragments = manager.getFragments();

        if (null == fragments) {
            return null;
        }

        for (final Fragment fragment : fragments) {
            // A fragment that is not added is skipped along with its child fragments.
            if (null == fragment || !fragment.isAdded()) {
                continue;
            }

            // The dialog is matched by identity, so only the fragment showing this very dialog
            // matches.
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() == dialog) {
                return type.cast(fragment);
            }

            // The search is depth first: a fragment's children are searched before its later
            // siblings.
            final T found = find(fragment.getChildFragmentManager(), dialog, type);

            if (null != found) {
                return found;
            }
        }

        return null;
    }
}
