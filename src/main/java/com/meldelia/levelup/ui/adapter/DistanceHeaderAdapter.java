package com.meldelia.levelup.ui.adapter;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.util.DistanceUnit;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.util.DistanceFormatter;

import java.util.List;

/**
 * Renders distance headers above proximate locations.
 */
public final class DistanceHeaderAdapter extends
        HeaderWrapperAdapter<Float, ListAdapter>
        implements ParcelableListAdapter<ProximateLocation> {

    private final ParcelableBaseAdapter<ProximateLocation> locationAdapter;

    /**
     * Constructs a new instance wrapping a given
     * {@link ParcelableBaseAdapter} for {@link ProximateLocation}s.
     * 
     * @param adapter to wrap
     */
    public DistanceHeaderAdapter(final ParcelableBaseAdapter<ProximateLocation> adapter) {
        // Headers come from DistanceSectionCallback, one each time the rounded distance changes
        // between consecutive locations.
        super(adapter, new DistanceSectionCallback());

        this.locationAdapter = adapter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.levelup_list_item_header;
    }

    /**
     * {@inheritDoc}
     * <p>
     * This method simply delegates to the wrapped {@link ParcelableBaseAdapter}
     * .
     * 
     * @param proximateLocations to display
     */
    @Override
    public void setItems(final List<ProximateLocation> proximateLocations) {
        // Headers are not rebuilt here. They follow once the wrapped adapter notifies its
        // observers, which triggers rebuildSections.
        this.locationAdapter.setItems(proximateLocations);
    }

    /**
     * Handle binding an inflated section view.
     * 
     * @param view {@inheritDoc}
     * @param sectionDistance the distance attached to this section header
     * @param position {@inheritDoc}
     */
    @Override
    protected void bindSectionView(
            final View view, final Float sectionDistance, final int position) {
        final TextView displayName = (TextView) view.findViewById(android.R.id.text1);

        // A header layout without text1 is left unbound.
        if (null != displayName) {
            final Float distanceFloat = sectionDistance;
            // Section values are miles, matching the conversion in DistanceSectionCallback.
            final String distanceString =
                    DistanceFormatter.formatDistanceWithUnit(CoreUtils
                            .nullThrows(view.getContext()), distanceFloat,
                            DistanceUnit.MILE);
            int label;
            // Position 0 is the top row of the list, so only a header there uses the near-you
            // wording.
            if (position == 0) {
                label = R.string.levelup_locations_list_within_distance_near_you_format;
            } else {
                label = R.string.levelup_locations_list_within_distance_format;
            }
            displayName.setText(view.getResources().getString(label, distanceString));
        }
    }

}
