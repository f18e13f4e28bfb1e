/*
 * Runs a PIN keypad. Digits typed by touch or hardware key build up in enteredPassword, and the
 * indicator views light one per digit. When the entry reaches the configured PIN length, it is
 * passed to onPinEntered and cleared. The keypad stays hidden and unbound until setPin is called.
 * The entered digits, the message and the pin survive recreation through the instance state.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.ArrayIds;
import com.meldelia.levelup.ui.IntegerIds;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.util.IdGenerator;

import java.util.Arrays;

public abstract class AbstractLockFragment extends AbstractContentFragment {

    protected static final int loaderId = IdGenerator.generateViewId();

    private static final String enteredPasswordKey = FragmentArgKeys.instanceStateKey(
            AbstractLockFragment.class, "mEnteredPassword"); //$NON-NLS-1$
    private static final String messageKey = FragmentArgKeys
            .instanceStateKey(AbstractLockFragment.class, "mMessage"); //$NON-NLS-1$

    private static final String pinKey = FragmentArgKeys.instanceStateKey(
            AbstractLockFragment.class, "mPin"); //$NON-NLS-1$
    public String pin;

    private final StringBuilder enteredPassword = new StringBuilder();
    private ViewGroup indicators;
    private String[] keyNames;
    private int[] keyValues;
    public String message;
    private TextView messageView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            // Restores a partly typed entry, so the digits typed before recreation still count
            // toward the PIN length.
            enteredPassword.append(savedInstanceState
                    .getCharSequence(enteredPasswordKey));
            message = savedInstanceState.getString(messageKey);
            pin = savedInstanceState.getString(pinKey);
        }
        getLoaderManager().initLoader(loaderId, null,
                new LockPasswordLoaderCallbacks(this, (byte) 0));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(Layout.levelup_fragment_lock, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Until a pin is supplied the content stays hidden. setPin later shows it.
        if (null == pin) {
            setContentShown(false);
        }
        indicators =
                (ViewGroup) getView().findViewById(
                        ResourceIds.levelup_lock_indicators);
        messageView = (TextView) getView().findViewById(android.R.id.text1);
        // keyNames and keyValues are parallel arrays: keyValues[i] is the digit appended for the
        // key tagged keyNames[i]. Because onKeyPressed looks names up with a binary search,
        // keyNames must be sorted.
        keyNames =
                getActivity().getResources().getStringArray(
                        ArrayIds.levelup_lock_key_names);
        keyValues =
                getActivity().getResources().getIntArray(
                        ArrayIds.levelup_lock_key_values);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence(enteredPasswordKey, enteredPassword);
        outState.putString(messageKey, message);
        outState.putString(pinKey, pin);
    }

    public final boolean onKey(final int keyCode, final KeyEvent event) {
        // A hardware digit is matched to the keypad view whose tag is that digit, so '7' presses
        // the view tagged "7". It returns true only when such a view exists or the key was delete.
        final char digit = event.getNumber();
        if (Character.isDigit(digit)) {
            final View view =
                    getView().findViewWithTag(String.valueOf(digit));
            if (null != view) {
                onKeyPressed(view);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DEL) {
            deleteLastDigit();
            return true;
        }
        return false;
    }

    public final void setMessage(final String msg) {
        message = msg;
        if (null != messageView) {
            messageView.setText(message);
        }
    }

    public void setPin(final String newPin) {
        pin = newPin;
        // messageView is used without a null check, so this must run after onViewCreated.
        messageView.setText(message);

        @SuppressWarnings("synthetic-access")
        final View.OnClickListener clickListener = new LockKeyClickListener(this, (byte) 0);
        // One listener serves every key view tagged with a name in keyNames and the backspace key.
        // A missing tagged view would throw here.
        for (final String key : keyNames) {
            getView().findViewWithTag(key).setOnClickListener(clickListener);
        }
        getView().findViewById(ResourceIds.levelup_lock_key_backspace)
                .setOnClickListener(clickListener);

        updateIndicators();
        setContentShown(true);
    }

    @SuppressWarnings({ "checkstyle:magicnumber" })
    /* package */void onKeyPressed(final View view) {
        // A negative search result means the tag is not a known key name, which is treated as a
        // broken layout.
        final int value =
                Arrays.binarySearch(keyNames, view.getTag());
        if (value >= 0) {
            // The int is appended as decimal text, so value 3 adds "3".
            enteredPassword.append(keyValues[value]);
        } else {
            throw new AssertionError("No PIN lock key named: " + view.getTag()); //$NON-NLS-1$
        }
        updateIndicators();
        final String submission = enteredPassword.toString();
        final int passwordLength =
                getResources().getInteger(IntegerIds.levelup_lock_pin_length);
        // With a PIN length of 4, the fourth key sends "1234" to onPinEntered and empties the
        // buffer. The indicators were updated before the clear, so they stay fully lit until
        // LockFragmentRunnable runs on the indicator view 500 ms later.
        if (submission.length() >= passwordLength) {
            onPinEntered(submission);
            enteredPassword.delete(0, enteredPassword.length());
            indicators.postDelayed(new LockFragmentRunnable(this), 500L);
        }
    }

    public abstract void onPinEntered(String enteredPin);

    final void deleteLastDigit() {
        // On an empty entry nothing is removed, but the indicators are still redrawn.
        if (enteredPassword.length() > 0) {
            enteredPassword.delete(enteredPassword.length() - 1,
                    enteredPassword.length());
        }
        updateIndicators();
    }

    final void updateIndicators() {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            final View view = indicators.getChildAt(i);
            // Child i is selected only while i is below the entry length: two digits with four
            // indicators select the first two.
            if (i < enteredPassword.length()) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }
}
