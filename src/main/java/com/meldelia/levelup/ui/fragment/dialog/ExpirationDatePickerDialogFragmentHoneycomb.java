/*
 * NumberPicker expiration-date dialog that sends the chosen date to another fragment, found by the
 * tag given to newInstance. That fragment must implement ExpirationDateCallback. newInstance
 * stores the year, month and tag in the arguments. onAttach reads the tag back and fails on null
 * through Preconditions. When this dialog detaches, the tagged fragment's onDetached is called.
 */
package com.meldelia.levelup.ui.fragment.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.core.util.Preconditions;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public final class ExpirationDatePickerDialogFragmentHoneycomb extends
        AbstractExpirationDatePickerDialogFragment {
    private static final String fragmentTagKey =
            FragmentArgKeys.argKey(ExpirationDatePickerDialogFragmentHoneycomb.class, "mFragmentTag");
    private String fragmentTag;

    /**
     * @param fragmentTag The calling fragment tag. The calling fragment should implement
     *        {@link ExpirationDateCallback}
     * @return a new {@link ExpirationDatePickerDialogFragmentHoneycomb} for the specified
     *         fragment tag.
     */
    public static ExpirationDatePickerDialogFragmentHoneycomb newInstance(final int year, final int month,
            final String fragmentTag) {
        final ExpirationDatePickerDialogFragmentHoneycomb fragment =
                new ExpirationDatePickerDialogFragmentHoneycomb();
        // Boxing the ints means both keys are always stored, even for -1. The new bundle becomes
        // the arguments that the tag is added to next.
        fragment.putExpirationDate(new Bundle(), year, month);
        fragment.getArguments().putString(fragmentTagKey, fragmentTag);
        return fragment;
    }

    @Override
    protected final void onExpirationDateSelected(final int year, final int month) {
        // The lookup is by tag in this fragment's manager. A missing fragment gives null and is
        // skipped. A fragment without ExpirationDateCallback throws ClassCastException.
        final ExpirationDateCallback callback =
                (ExpirationDateCallback) getFragmentManager().findFragmentByTag(fragmentTag);
        if (null != callback) {
            callback.onExpirationDateSelected(year, month);
        }
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        // A null tag throws here at attach, before any selection can need it.
        fragmentTag = getArguments().getString(fragmentTagKey);
        Preconditions.checkNotNull(fragmentTag, "fragment tag");
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Runs on every detach, so the caller hears about it after OK, after Cancel and when the
        // activity is torn down.
        final ExpirationDateCallback callback =
                (ExpirationDateCallback) getFragmentManager().findFragmentByTag(fragmentTag);
        if (null != callback) {
            callback.onDetached();
        }
    }
}
