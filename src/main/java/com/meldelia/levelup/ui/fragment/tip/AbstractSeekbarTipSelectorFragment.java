package com.meldelia.levelup.ui.fragment.tip;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldelia.levelup.config.tip.TipPresets;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.view.SupportSeekBar;

import java.util.Arrays;

/**
 * A fragment that enables selecting a tip amount using a seekbar. Offers the tip values from
 * {@link TipPresets}.
 */
public abstract class AbstractSeekbarTipSelectorFragment extends AbstractGenericTipSelectorFragment {

    /**
     * The seekbar.
     */
    private SupportSeekBar seekBar;

    /**
     * The set of valid preset tip values.
     */
    private int[] tipValues;

    /**
     * Our Seekbar callback implementation.
     */
    private final SeekbarChangeListener progressListener = new SeekbarChangeListener(this);

    /**
     * Our Seekbar touch listener implementation.
     */
    private final SeekbarTouchListener touchListener = new SeekbarTouchListener(this);

    /**
     * Text view above the seek bar that provides further context (slightly more interaction).
     */
    /* package */ TextView tooltip;

    // {@inheritDoc}
    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {

        final View fragmentView = inflater.inflate(Layout.levelup_fragment_seekbar_tip_selector,
                container, false);

        // Must be loaded before onViewCreated, which uses tipValues for the seekbar range and
        // initial position.
        tipValues = TipPresets.getTipValues(getActivity());

        /* Show the tip values as labels from left to right, if the layout has room for them. */
        try {
            final LinearLayout textLayout =
                    (LinearLayout) fragmentView.findViewById(ResourceIds.tip_slider_text_layout);
            if (null != textLayout) {
                // One label per preset, in array order, so labels line up left to right with
                // seekbar positions 0 to length - 1.
                for (int i = 0; i < tipValues.length; i++) {
                    final TextView tv =
                            (TextView) inflater.inflate(Layout.levelup_seekbar_label_text_view,
                                    textLayout, false);
                    tv.setText(Integer.toString(tipValues[i]));
                    textLayout.addView(tv);
                }

                textLayout.invalidate();
                textLayout.requestLayout();
            }
        } catch (NoSuchFieldError e) {
            // Do nothing
        }

        return fragmentView;
    }

    // {@inheritDoc}
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        seekBar = (SupportSeekBar) view.findViewById(android.R.id.progress);
        tooltip = (TextView) view.findViewById(android.R.id.text1);

        // Progress is an index into tipValues, not an amount.
        seekBar.setMax(tipValues.length - 1);
        // Starts on the preset equal to zero. binarySearch needs tipValues sorted ascending; if 0
        // is absent it returns a negative index.
        seekBar.setProgress(Arrays.binarySearch(tipValues, 0));
        updateTooltipText();
        seekBar.setOnSeekBarChangeListener(progressListener);
        seekBar.setOnTouchListener(touchListener);
    }

    /**
     * Helper to position the tip tooltip relative to the current position of the seekbar and thumb.
     */
    /* package */ final void positionTooltip() {
        updateTooltipText();

        /* Calculate the position to display the tooltip. */
        final Rect bounds = seekBar.getThumb().getBounds();
        // Centres the tooltip on the thumb, e.g. a thumb with left 100 and width 40, and a tooltip
        // 60 wide, gives 100 + 20 - 30 = 90.
        final int thumbHalf = (bounds.right - bounds.left) / 2;
        int thumbLeft = bounds.left + thumbHalf - tooltip.getWidth() / 2;
        final int maxLeft =
                seekBar.getWidth() + seekBar.getPaddingLeft() + seekBar.getPaddingRight()
                        - (tooltip.getWidth() + tooltip.getPaddingRight()
                                + tooltip.getPaddingLeft());

        // Clamps the tooltip between the seekbar's left edge and maxLeft so it stays inside the
        // bar's width.
        thumbLeft = Math.min(Math.max(thumbLeft, seekBar.getLeft()), maxLeft);

        /* And set the tooltip to that position. */
        final RelativeLayout.LayoutParams tooltipLayoutParams =
                (RelativeLayout.LayoutParams) tooltip.getLayoutParams();

        tooltipLayoutParams.setMargins(thumbLeft, tooltipLayoutParams.topMargin,
                tooltipLayoutParams.rightMargin, tooltipLayoutParams.bottomMargin);

        tooltip.setLayoutParams(tooltipLayoutParams);
    }

    // {@inheritDoc}
    @Override
    public void setTipAmount(final int amountInTipMicros) {
        // The tooltip is positioned from the current progress before the new progress is set, so
        // it reflects the previous value when called directly.
        positionTooltip();
        // Amounts must be one of the presets; any other value gives a negative binarySearch result
        // as the progress.
        seekBar.setProgress(Arrays.binarySearch(tipValues, amountInTipMicros));
    }

    /**
     * Helper method to update the text shown by the tooltip to reflect the current tip amount.
     */
    private void updateTooltipText() {
        tooltip.setText(getString(
                StringResourceIds.levelup_seekbar_tip_selector_tooltip_format,
                tipValues[seekBar.getProgress()]));
    }

}
