/*
 * Shows the preset tip values in a drop-down list. It inflates its layout, fills the spinner with
 * a TipValueAdapter over the TipPresets values, preselects the zero tip, and registers itself for
 * selection callbacks, which subclasses handle.
 */
package com.meldelia.levelup.ui.fragment.tip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.meldelia.levelup.config.tip.TipPresets;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;

import java.util.Arrays;

/**
 * Drop-down list-backed {@link AbstractTipSelectorFragment}. Offers the tip values from
 * {@link TipPresets}.
 */
public abstract class AbstractSpinnerTipSelectorFragment extends AbstractGenericTipSelectorFragment
        implements AdapterView.OnItemSelectedListener {

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(Layout.levelup_fragment_tip_selector, container, false);
    }

    @Override
    public void onViewCreated(final View view,
            final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Spinner tipSpinner = (Spinner) view.findViewById(ResourceIds.levelup_spinner);
        final TipValueAdapter adapter = new TipValueAdapter(TipPresets.getTipValues(getActivity()));
        tipSpinner.setAdapter(adapter);
        // binarySearch expects the presets sorted ascending; for presets {0, 10, 15, 20} it
        // returns index 0, so the spinner opens on the first entry.
        tipSpinner
                .setSelection(Arrays.binarySearch(TipPresets.getTipValues(getActivity()), 0));
        tipSpinner.setOnItemSelectedListener(this);
    }
}
