package com.meldelia.levelup.ui.adapter;

import android.content.Context;
import android.view.View;

import com.android.volley.toolbox.ImageLoader;
import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.net.RequestException;
import com.meldelia.levelup.core.net.request.factory.OrderRequest;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.view.WebImageViewWithSummaryOverlay;

import java.util.List;

/**
 * Maps a {@link Location} to a view suitable for using with a ViewPager.
 */
public final class FeaturedLocationPagerAdapter extends
        ItemPagerAdapter<ProximateLocation> {

    private final ImageLoader imageClient;

    /**
     * @param context rendering context
     * @param featuredLocations list of locations to bind to views
     * @param clickCallback a click callback for handling user interactions
     * @param imageClient a client for fetching images asynchronously
     */
    public FeaturedLocationPagerAdapter(final Context context,
            final List<ProximateLocation> featuredLocations,
            final ItemClickCallback<ProximateLocation> clickCallback,
            final ImageLoader imageClient) {
        super(context, featuredLocations, clickCallback);
        this.imageClient = imageClient;
    }

    @Override
    public void bindItemView(
            final View view, final ProximateLocation proximateLocation) {
        // proximateLocation must be non-null; there is no null check here.
        final Location location = proximateLocation.location;

        // Load the merchant image.
        final WebImageViewWithSummaryOverlay merchantImage =
                (WebImageViewWithSummaryOverlay) view
                        .findViewById(R.id.levelup_location_list_featured_webimageview);

        // Set text
        merchantImage.setOverlayTitle(location.getMerchantName());
        final Context context = view.getContext();
        // If building the image request throws RequestException, the page keeps its title and gets
        // no image.
        try {
            // The image URL is derived from the location id, and loading goes through imageClient.
            merchantImage.loadImage(OrderRequest.buildLocationImageRequest(context,
                    location.getId()).getUrl().toString(), this.imageClient);
        } catch (final RequestException ignored) {
            // Do nothing
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.levelup_viewpager_featured_places;
    }

} // end class: FeaturedLocationPagerAdapter
