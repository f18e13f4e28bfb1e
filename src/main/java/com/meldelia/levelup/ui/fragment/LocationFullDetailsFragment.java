package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.model.WebLink;
import com.meldelia.levelup.core.util.ApiLevel;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.util.IdGenerator;

import java.util.List;

/**
 * Shows the full details of a location: its address and hours, a map, its web links and, for a
 * logged in user, a button to order a gift card.
 */
public class LocationFullDetailsFragment extends AbstractContentFragment {

    /**
     * ID of the access token loader.
     */
    static final int ACCESS_TOKEN_LOADER_ID = IdGenerator.generateViewId();

    /**
     * ID of the location loader.
     */
    static final int LOCATION_LOADER_ID = IdGenerator.generateViewId();

    /**
     * ID of the web links loader.
     */
    static final int WEB_LINKS_LOADER_ID = IdGenerator.generateViewId();

    /**
     * Argument key of the location.
     */
    static final String ARG_LOCATION =
            FragmentArgKeys.argumentKey(LocationFullDetailsFragment.class, "location");

    /**
     * Whether a user is logged in.
     */
    boolean hasAccessToken;

    /**
     * Whether the location's marker has been put on the map.
     */
    private boolean mMarkerAdded;

    /**
     * Puts the location into the fragment's arguments.
     *
     * @param fragmentArgs the arguments.
     * @param location the location to show.
     */
    public final void putLocation(final Bundle fragmentArgs, final Location location) {
        // This must be called before the fragment is active, since setArguments throws after that
        // point.
        super.setArguments(fragmentArgs);
        fragmentArgs.putParcelable(ARG_LOCATION, location);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The location loader starts once the access token is known.
        getLoaderManager().initLoader(ACCESS_TOKEN_LOADER_ID, getArguments(),
                new AccessTokenLoaderCallbacks(this));
        // Web links load independently of the access token and the location.
        getLoaderManager().initLoader(WEB_LINKS_LOADER_ID, getArguments(),
                new WebLinksLoaderCallbacks(this));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(Layout.levelup_fragment_location_full_details, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Content stays hidden until onLocationLoaded fills it in.
        setContentShown(false);

        // The map fragment is added only on first creation, because after a restore the child
        // fragment manager already holds it. Where maps are unsupported there is no map fragment,
        // and getMap returns null.
        if (null == savedInstanceState
                && ApiLevel.isMapSupported(CoreUtils.checkNotNull(getActivity()))) {
            getChildFragmentManager().beginTransaction()
                    .add(ResourceIds.levelup_location_map, SupportMapFragment.newInstance(),
                            SupportMapFragment.class.getName()).commit();
            // Running the transaction now lets getMap find the map fragment by tag immediately,
            // even if the location loads early.
            getChildFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Shows the loaded location.
     *
     * @param location the location.
     */
    void onLocationLoaded(final Location location) {
        // This is called after onViewCreated, and the view is used without a check.
        final View view = getView();

        setText(view, ResourceIds.levelup_location_name, location.getMerchantName());
        setText(view, ResourceIds.levelup_location_address1, location.getStreetAddress());
        setText(view, ResourceIds.levelup_location_address2, location.getExtendedAddress());
        setText(view, ResourceIds.levelup_location_address3, getString(
                StringResourceIds.levelup_locations_details_address2_format,
                location.getLocality(), location.getRegion(), location.getPostalCode()));
        setText(view, ResourceIds.levelup_location_phone, location.getPhone());
        setText(view, ResourceIds.levelup_location_hours, location.getHours());

        // The map is null without a map fragment or before the map is ready. The text details are
        // still shown in that case.
        final GoogleMap map = getMap();
        if (null != map) {
            map.setOnMapLoadedCallback(new LocationMapReadyCallback(this, location));
            map.setOnMarkerClickListener(new LocationMarkerClickListener(this, location));
        }

        // Gift cards can be ordered only by a logged in user; locations carry no merchant
        // description.
        final View giftCardButton = view.findViewById(android.R.id.button1);
        // hasAccessToken is already settled here, since the location loader starts only after the
        // access token is known.
        if (hasAccessToken) {
            giftCardButton.setOnClickListener(new GiftCardOrderClickListener(this,
                    location.getMerchantId(), location.getMerchantName(), null));
            giftCardButton.setVisibility(View.VISIBLE);
        } else {
            giftCardButton.setVisibility(View.GONE);
        }

        setContentShown(true);
    }

    /**
     * Shows the loaded web links, one row each, which open the link when clicked.
     *
     * @param webLinks the web links.
     */
    void onWebLinksLoaded(final List<WebLink> webLinks) {
        // Rows are only appended, never cleared, so a second call adds every link again. An empty
        // list still shows the empty container.
        final ViewGroup container = (ViewGroup) getView().findViewById(android.R.id.list);
        final LayoutInflater inflater = LayoutInflater.from(getActivity());

        for (final WebLink webLink : webLinks) {
            final View row = inflater.inflate(Layout.levelup_location_full_details_web_link_row,
                    container, false);
            ((TextView) row.findViewById(android.R.id.text1)).setText(webLink.getTitle());
            row.setOnClickListener(new WebLinkClickListener(this, webLink.getWebUrl()));
            container.addView(row);
        }

        container.setVisibility(View.VISIBLE);
    }

    /**
     * Puts a marker on the location, once, and centres the map on it.
     *
     * @param location the location.
     */
    void showLocation(final Location location) {
        final GoogleMap map = getMap();

        if (null != map) {
            final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

            // showLocation may run more than once. The flag keeps it to one marker, while the
            // camera is moved each time.
            if (!mMarkerAdded) {
                final MarkerOptions options = new MarkerOptions();
                options.position(latLng);
                options.title(location.getMerchantName());
                map.addMarker(options);
                mMarkerAdded = true;
            }

            // The zoom level is fixed and does not depend on the location.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0F));
        }
    }

    /**
     * @return the map, or null if there is none.
     */
    private GoogleMap getMap() {
        // This is the tag under which onViewCreated added the map fragment.
        final SupportMapFragment fragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentByTag(SupportMapFragment.class.getName());

        // The fragment may exist while its map is not yet available, and then this also returns
        // null.
        return null != fragment ? fragment.getMap() : null;
    }

    /**
     * Sets the text of a text view, which is hidden when the text is empty.
     *
     * @param view the parent view.
     * @param id the ID of the text view.
     * @param text the text.
     */
    private static void setText(final View view, final int id, final String text) {
        final TextView textView = (TextView) view.findViewById(id);
        textView.setText(text);
        // Null or empty text hides the view, so blank address or phone lines take no space.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
