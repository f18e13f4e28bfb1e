package com.meldelia.levelup.ui.fragment.tip;

import android.animation.LayoutTransition;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.util.ApiLevel;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.ColorResourceIds;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.util.MonetaryFormatter;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * A helper class for creating keypad-backed tip entry views. An instance of a fragment of this type
 * will be backed with a {@link android.widget.EditText} and a hide button. The fragment inflates the
 * {@link Layout#levelup_fragment_keypad_tip_selector} layout.
 */
public abstract class AbstractKeypadTipSelectorFragment extends AbstractGenericTipSelectorFragment {

    /**
     * Bundle key for the raw digit string, so a partially typed tip survives recreation.
     */
    private static final String ENTERED_TIP_KEY = FragmentArgKeys.getKey(
            AbstractKeypadTipSelectorFragment.class, "mEnteredTip");

    /** The button that hides the keypad. */
    private View mHideButton;

    /**
     * A wrapper around the keypad {@link View}.
     */
    /* package */ View mKeypadContainer;

    /** The EditText which displays the tip amount. */
    private EditText mTipDisplay;

    /** The digits that are currently entered. */
    /* package */ final StringBuilder mEnteredDigits = new StringBuilder();

    // {@inheritDoc}
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != savedInstanceState) {
            // Digits are appended to the empty builder, so nothing from an earlier state can be
            // left in front of them.
            mEnteredDigits.append(savedInstanceState.getCharSequence(ENTERED_TIP_KEY));
        }
    }

    // {@inheritDoc}
    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {

        return inflater.inflate(Layout.levelup_fragment_keypad_tip_selector, container, false);
    }

    // {@inheritDoc}
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /*
         * Animate changes to the layout of the containing view group without start delays.
         */
        final ViewGroup content =
                ViewFinder.findById(view, ResourceIds.levelup_fragment_content);
        // LayoutTransition only exists from Honeycomb on; older platforms skip the delay tweak.
        if (ApiLevel.isAtLeastHoneycomb()) {
            final LayoutTransition transition = content.getLayoutTransition();
            transition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);
            transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
        }

        mTipDisplay = ViewFinder.findById(view, android.R.id.text1);
        mHideButton = ViewFinder.findById(view, android.R.id.button1);

        mKeypadContainer = ViewFinder.findById(view, ResourceIds.levelup_keypad_container);

        /*
         * Set up the keypad visibility listener.
         */
        final KeypadVisibilityListener keypadVisibilityListener = new KeypadVisibilityListener(this);
        mTipDisplay.setOnClickListener(keypadVisibilityListener);
        mHideButton.setOnClickListener(keypadVisibilityListener);

        /*
         * Set up the keypad key listeners.
         */
        final KeypadKeyListener keypadKeyListener = new KeypadKeyListener(this);
        // Keys 0 to 9 are found by their string tag, and each tag doubles as the digit that
        // KeypadKeyListener appends; a missing key fails the null check here.
        for (int i = 0; i < 10; ++i) {
            ((Button) CoreUtils.checkNotNull(view.findViewWithTag(Integer.toString(i))))
                    .setOnClickListener(keypadKeyListener);
        }

        final ImageButton backspaceKey =
                ViewFinder.findById(view, ResourceIds.levelup_keypad_key_backspace);
        backspaceKey.setOnClickListener(keypadKeyListener);

        /*
         * Tint the backspace key per the current theme
         */

        final Resources.Theme theme = CoreUtils.checkNotNull(getActivity().getTheme());

        // Resolves the theme's button style so the backspace icon can be tinted with that style's
        // text colour.
        final TypedValue buttonStyleValue = new TypedValue();
        theme.resolveAttribute(android.R.attr.buttonStyle, buttonStyleValue, true);

        final TypedArray buttonStyle = theme.obtainStyledAttributes(buttonStyleValue.resourceId,
                new int[] { android.R.attr.textColor });

        backspaceKey.setColorFilter(CoreUtils.checkNotNull(buttonStyle).getColor(0, 0),
                PorterDuff.Mode.MULTIPLY);
    }

    // {@inheritDoc}
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pushes the restored digits through setTipAmount so the display and any subclass state
        // start from the same amount.
        setTipAmount(getEnteredAmount());
    }

    // {@inheritDoc}
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are dropped with the view hierarchy; methods that touch them check for null
        // because listeners and setTipAmount can run afterwards.
        mHideButton = null;
        mKeypadContainer = null;
        mTipDisplay = null;
    }

    // {@inheritDoc}
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence(ENTERED_TIP_KEY, mEnteredDigits);
    }

    // {@inheritDoc}
    @Override
    public final boolean handleBackPress() {
        boolean retval;

        // Back first closes an open keypad and consumes the press; only a hidden keypad lets the
        // base class decide.
        if (null != mKeypadContainer && View.VISIBLE == mKeypadContainer.getVisibility()) {
            hideKeypad();
            retval = true;
        } else {
            retval = super.handleBackPress();
        }

        return retval;
    }

    // {@inheritDoc}
    @Override
    public void setTipAmount(final int amountInTipMicros) {
        // Normalises the digits via Integer.toString, so entered "007" becomes "7" and zero
        // becomes "0".
        mEnteredDigits.setLength(0);
        mEnteredDigits.append(Integer.toString(amountInTipMicros));
        updateTipDisplay();
    }

    /**
     * Called when the keypad is made visible or hidden.
     *
     * @param visibility One of {@link android.view.View#VISIBLE} or
     *         {@link android.view.View#GONE}.
     */
    public void onKeypadVisibilityChanged(final int visibility) {
        /* No-Op, override if needed */
    }

    /**
     * Gets the entered number in cents.
     *
     * @return the entered tip, or 0 if no tip has been entered.
     */
    /* package */ final int getEnteredAmount() {
        // Empty input counts as 0. The digits are capped by the key listener's maximum check,
        // which keeps the parse within int range for that maximum.
        return mEnteredDigits.length() > 0 ? Integer.valueOf(mEnteredDigits.toString()) : 0;
    }

    /**
     * Hides the keypad (if visible). This will update any component views as needed.
     */
    /* package */ final void hideKeypad() {
        if (null != mKeypadContainer && View.GONE != mKeypadContainer.getVisibility()) {
            mKeypadContainer.setVisibility(View.GONE);
            // Commits by reparsing the digits, so leading zeros are dropped before subclasses see
            // the hide.
            setTipAmount(getEnteredAmount()); /* Commit the currently entered tip */
            onKeypadVisibilityChanged(View.GONE);
        }
    }

    /**
     * Remove the last digit on the input.
     */
    /* package */ final void deleteLastDigit() {
        if (mEnteredDigits.length() > 0) {
            // Removes only the last character; on empty input nothing happens and the display is
            // not refreshed.
            mEnteredDigits.delete(mEnteredDigits.length() - 1, mEnteredDigits.length());
            updateTipDisplay();
        }
    }

    /**
     * Update the numeric portion of the display to have the tip contained in {@link
     * #mEnteredDigits} parsed. Will color the tip portion as well.
     */
    /* package */ final void updateTipDisplay() {
        if (null != mTipDisplay) {
            final int enteredTip = getEnteredAmount();

            mTipDisplay.setText(MonetaryFormatter.formatMonetaryValue(getActivity(),
                    StringResourceIds.levelup_keypad_tip_selector_tip_format, new MonetaryValue(
                            enteredTip)));

            final int textColor;
            // A zero tip shows as neutral only while the keypad is hidden; while typing, even zero
            // uses the positive colour.
            if (0 < enteredTip) {
                textColor = ColorResourceIds.levelup_keypad_tip_selector_text_positive;
            } else {
                if (null == mKeypadContainer
                        || View.VISIBLE != mKeypadContainer.getVisibility()) {
                    textColor = ColorResourceIds.levelup_keypad_tip_selector_text_neutral;
                } else {
                    textColor = ColorResourceIds.levelup_keypad_tip_selector_text_positive;
                }
            }

            mTipDisplay.setTextColor(getResources().getColor(textColor));
        }
    }

}
