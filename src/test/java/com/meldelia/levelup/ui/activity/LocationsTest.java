/*
 * Drives the location screens under Robolectric against the stub server started with a logged-in
 * user, checking list order and paging, the missing-fix dialog, search, categories, the map and
 * the detail screens. Each test seeds a last known network fix through the shadow LocationManager
 * with giveFix, then reaches the screens through startFromCodeScreen and, for the all-locations
 * list, startAllLocations. These helpers share one piece of state, mFront, the controller of the
 * screen in front: start reads the intent that screen launched, pauses and stops it, builds the
 * next activity and makes it the new front, so screens must be started in the order the app
 * launches them. Asynchronous work is awaited with waitFor, and lists are read back as their
 * visible text through rows and locationRows.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.widget.SearchView;
import com.android.internal.view.menu.MenuView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JSONObjectRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.RequestSender;
import com.meldelia.levelup.testing.AppTestSupport;
import com.meldelia.levelup.ui.Id;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.adapter.LocationAdapter;
import com.meldelia.levelup.ui.model.ProximateLocation;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The location screens: the nearby and all lists, search, categories, the map, details and credit.
 * The device's fix is at the stand-in's Cambridge location, so the nearest is Noodle Bar, then
 * Joe's Back Bay, then Joe's Downtown. The stand-in serves two locations a page: Joe's Downtown
 * comes from the second page.
 */
@RunWith(RobolectricTestRunner.class)
public final class LocationsTest {

    private Application mApp;

    /**
     * The shadow of this manager is where each test sets location switches, providers and last
     * known fixes before any screen reads them.
     */
    private LocationManager mManager;

    /** The screen in front, the one that the next screen is started from. */
    private ActivityController<? extends Activity> mFront;

    @Before
    public void setUp() throws Exception {
        // A fresh server and user for each test, stopped in tearDown, so no test sees orders,
        // claims or credit left by another.
        AppTestSupport.startServerWithUser();
        // The paging flag is static: a page still loading when an earlier test ended would block
        // this test's pages, as a new process never would.
        LocationsListActivity.resetPagingInFlight();
        mApp = RuntimeEnvironment.getApplication();
        AppTestSupport.logIn(mApp);
        // Both location permissions are granted up front, so the screens' permission checks pass
        // and they go on to read the shadow's fixes.
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        mManager = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void nearbyListIsOrderedByDistanceAndLoadsTheNextPage() throws Exception {
        giveFix();
        final LocationsListActivity activity = startFromCodeScreen();
        final ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Three rows can only appear once a second page has been added to the first, so this wait
        // also covers paging.
        waitFor(() -> rows(list).size() == 3);
        final List<String> rows = rows(list);
        // The trailing space requires more row text after the name, from the second text view or
        // the credit view that rows joins on.
        assertTrue(rows.toString(), rows.get(0).startsWith("Noodle Bar "));
        assertTrue(rows.toString(), rows.get(1).startsWith("Joe's "));
        assertTrue(rows.toString(), rows.get(2).startsWith("Joe's "));
    }

    @Test
    public void noFixShowsTheLocationErrorDialog() throws Exception {
        // With location switched off and no fix seeded, the list screen has nothing to sort by and
        // must show its error dialog.
        shadowOf(mManager).setLocationEnabled(false);
        final LocationsListActivity activity = startFromCodeScreen();
        waitFor(() -> null != ShadowDialog.getLatestDialog());
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(mApp.getString(R.string.levelup_location_not_found_title),
                shadowOf(dialog).getTitle().toString());
        // The positive button must launch the system location settings; the start is awaited
        // because it may arrive after the click returns.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> null != shadowOf(activity).peekNextStartedActivity());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void providerWithoutAFixKeepsThePassiveFix() throws Exception {
        final Location fix = giveFix();
        // The network provider reports no last fix while the passive provider holds the same fix,
        // so the list fills only if the screen falls back to the passive one.
        shadowOf(mManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        shadowOf(mManager).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix);
        final LocationsListActivity activity = startFromCodeScreen();
        final ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> rows(list).size() == 3);
        // No error dialog fragment under its class-name tag shows the fallback fix was used rather
        // than reported as missing.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(
                AbstractLocationListActivity.LocationErrorDialogFragment.class.getName()));
    }

    @Test
    public void fixFurtherEastReordersTheNearbyList() throws Exception {
        final Location fix = giveFix();
        final LocationsListActivity activity = startFromCodeScreen();
        final ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> rows(list).size() == 3);
        // The same latitude, only further east: next to Joe's Downtown.
        final Location east = new Location(fix);
        east.setLongitude(-71.0605);
        // One second later than the fix already shown, so the update carries a newer time than the
        // seeded fix.
        east.setTime(fix.getTime() + 1000);
        // simulateLocation delivers the fix to the screen's listeners; the wait ends once the list
        // has been re-sorted with a Joe's location first.
        shadowOf(mManager).simulateLocation(east);
        waitFor(() -> rows(list).size() == 3 && rows(list).get(0).startsWith("Joe's "));
    }

    @Test
    public void nearbyLocationOpensDetails() throws Exception {
        giveFix();
        final LocationsListActivity activity = startFromCodeScreen();
        final ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> rows(list).size() == 3);
        // Position 1 is the second row, which the distance order puts at Joe's Back Bay; start
        // then builds the details screen from the intent this click launched.
        shadowOf(list).performItemClick(1);
        final LocationDetailsActivity details = start(LocationDetailsActivity.class);
        final TextView name = (TextView) details.findViewById(R.id.levelup_location_name);
        // The details load after the screen is built, so the name is empty until they arrive.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Joe's Back Bay", name.getText().toString());
        assertEquals("500 Boylston St", text(details, R.id.levelup_location_address1));
    }

    @Test
    public void allListShowsDistanceHeadersAndCredit() throws Exception {
        // The campaign code is claimed before any screen opens, so the user already has the credit
        // that the rows show.
        claim("LU-REFER-5");
        giveFix();
        final AllLocationsListActivity activity = startAllLocations();
        final ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Each row's credit loads on its own: wait for the nearest location's.
        waitFor(() -> rows(list).contains("Noodle Bar $5.00 credit available"));
        final List<String> rows = rows(list);
        assertTrue(rows.toString(), rows.get(0).matches("Within .* of you"));
        assertEquals("Noodle Bar $5.00 credit available", rows.get(1));
        // The second header matches only if the text after "Within " has no letter f, so unlike
        // the first header it has no "of you" ending.
        assertTrue(rows.toString(), rows.get(2).matches("Within [^f]*"));
        assertTrue(rows.toString(), rows.get(3).startsWith("Joe's"));
    }

    @Test
    public void recycledRowCachesTheCreditOfItsNewLocation() throws Exception {
        claim("LU-REFER-5");
        giveFix();
        final AllLocationsListActivity activity = startAllLocations();
        final ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> locationRows(list).size() == 3);
        // Headers are skipped by type, leaving only the ProximateLocation items to hand to a
        // separate adapter.
        final List<ProximateLocation> locations = new ArrayList<ProximateLocation>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ProximateLocation) {
                locations.add((ProximateLocation) list.getAdapter().getItem(i));
            }
        }
        // A separate adapter outside the activity lets the test choose exactly which rows are
        // created and which are recycled.
        final LocationAdapter adapter = new LocationAdapter(mApp);
        adapter.setItems(locations);
        // Each poll binds a new row for position 0; the wait ends once a new row shows credit,
        // which means location 0's credit has loaded.
        waitFor(() -> credit(adapter.getView(0, null, list)).length() > 0);
        // A row first bound from the cache is recycled for a location whose credit is not cached.
        final View row = adapter.getView(0, null, list);
        adapter.getView(1, row, list);
        waitFor(() -> credit(row).length() > 0);
        // A new row for position 1 is read at once, without waiting, so its credit must already be
        // cached under location 1 by the load the recycled row started.
        assertEquals("$5.00 credit available", credit(adapter.getView(1, null, list)));
    }

    @Test
    public void searchAndCategoryNarrowTheAllList() throws Exception {
        giveFix();
        final AllLocationsListActivity activity = startAllLocations();
        final ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> locationRows(list).size() == 3);
        final SearchView search = expandSearch(activity);
        // Submit is false: the list is narrowed as the text changes, without a submitted search.
        search.setQuery("Joe", false);
        waitFor(() -> locationRows(list).size() == 2);
        // Joe's Downtown, from the second page, is the one 2.5 miles away.
        assertTrue(rows(list).toString(), rows(list).contains("Within 2.5 miles"));
        // An empty query brings back all three locations before the category is picked.
        search.setQuery("", false);
        waitFor(() -> locationRows(list).size() == 3);
        // The categories by name: all, Bakeries, Coffee, Restaurants; only Joe's Downtown bakes.
        activity.getSupportActionBar().setSelectedNavigationItem(1);
        waitFor(() -> locationRows(list).size() == 1);
        // The whole list, header included, is compared, so no other row may remain under that
        // category.
        assertEquals("[Within 2.5 miles of you, Joe's]", rows(list).toString());
    }

    @Test
    public void featuredPageOpensFullDetails() throws Exception {
        // The same point east of the default fix that fixFurtherEastReordersTheNearbyList moves
        // to.
        giveFix(42.3554, -71.0605);
        final AllLocationsListActivity activity = startAllLocations();
        final ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> locationRows(list).size() == 3);
        final ViewPager pager = (ViewPager) activity.findViewById(
                R.id.levelup_places_list_featured_pager);
        // Page 0 is built directly from the pager's adapter and clicked, without waiting for the
        // pager to lay it out.
        final View page = (View) pager.getAdapter().instantiateItem(pager, 0);
        page.performClick();
        final LocationFullDetailsActivity details = start(LocationFullDetailsActivity.class);
        final TextView name = (TextView) details.findViewById(R.id.levelup_location_name);
        final ViewGroup links = (ViewGroup) details.findViewById(android.R.id.list);
        // The full details are complete once their list of links has two entries; the first is
        // checked to be the menu link.
        waitFor(() -> links.getChildCount() == 2);
        assertEquals("Joe's", name.getText().toString());
        assertEquals("1 Main St", text(details, R.id.levelup_location_address1));
        assertEquals("Menu", ((TextView) links.getChildAt(0)).getText().toString());
    }

    @Test
    public void mapMarkerOpensTheLocation() throws Exception {
        final Location fix = giveFix();
        final AllLocationsListActivity activity = startAllLocations();
        final ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> locationRows(list).size() == 3);
        // Switches the all-locations screen to its map; the map view is added to the screen only
        // after this click, hence the wait.
        clickActionItem(activity, R.id.levelup_all_locations_map);
        waitFor(() -> null != activity.findViewById(R.id.levelup_locations_map));
        final GoogleMap map =
                ((MapView) activity.findViewById(R.id.levelup_locations_map)).getMap();
        // The map is given the same fix as the location manager, as its own location update.
        map.performMyLocationChange(fix);
        // One marker for each of the three listed locations; the overlay text counts them too.
        waitFor(() -> map.getMarkers().size() == 3);
        assertEquals("Showing 3 places", text(activity, R.id.levelup_locations_map_overlay));
        assertTrue(activity.findViewById(R.id.levelup_locations_map_overlay).isShown());
        // The marker is picked by its title, as the order of getMarkers is not relied on.
        Marker noodleBar = null;
        for (final Marker marker : map.getMarkers()) {
            if ("Noodle Bar".equals(marker.getTitle())) {
                noodleBar = marker;
            }
        }
        // A tap on the marker shows its info window, and a tap on that opens the location.
        map.performMarkerClick(noodleBar);
        map.performInfoWindowClick(noodleBar);
        final LocationFullDetailsActivity details = start(LocationFullDetailsActivity.class);
        // The wait is on the address, which is set once the location's details have loaded.
        waitFor(() -> "20 Mass Ave".equals(text(details, R.id.levelup_location_address1)));
        assertEquals("Noodle Bar", text(details, R.id.levelup_location_name));
    }

    private Location giveFix() {
        // The default fix for most tests; the class comment gives where it lies among the
        // locations.
        return giveFix(42.3651, -71.1040);
    }

    private Location giveFix(final double latitude, final double longitude) {
        // A network fix stamped with the current time, so it is recent when the screen reads it.
        final Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // Location, the network provider and its last fix are all set, the opposite of the
        // disabled setup that leads to the error dialog.
        shadowOf(mManager).setLocationEnabled(true);
        shadowOf(mManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(mManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        // Returned so tests can reuse the same fix for the passive provider, a moved fix or the
        // map.
        return fix;
    }

    private void claim(final String code) throws Exception {
        // POSTs {"claim": {"code": code}} to the "claims" resource, version "v14", with the access
        // token cached by logIn.
        RequestSender.getInstance(mApp).send(new LevelUpRequest(mApp, HttpMethod.POST, "v14",
                "claims", null, new JSONObjectRequestBody(new JSONObject().put("claim",
                        new JSONObject().put("code", code))), new AccessTokenCacheRetriever()));
    }

    /** Lets the app's work run until the condition holds, and fails if it does not. */
    private static void waitFor(final Callable<Boolean> condition) throws Exception {
        // idleUntil reports whether the condition came to hold; assertTrue turns a false result
        // into a test failure.
        assertTrue(AppTestSupport.idleUntil(condition));
    }

    /** Starts the code screen and picks "Places" in its navigation drawer. */
    private LocationsListActivity startFromCodeScreen() throws Exception {
        // The code screen becomes the first front screen, so the later start calls pause and stop
        // it.
        mFront = Robolectric.buildActivity(LevelUpCodeActivity.class).setup();
        final Activity code = mFront.get();
        // The user has no card, so the code screen first hands on to the not-eligible screen.
        waitFor(() -> null != shadowOf(code).peekNextStartedActivity());
        // getNextStartedActivity takes this intent off the queue, so the next intent read is the
        // one that the navigation click launches.
        assertEquals(NotPaymentEligibleActivity.class.getName(),
                shadowOf(code).getNextStartedActivity().getComponent().getClassName());
        ((ListView) code.findViewById(R.id.levelup_navigation_list)).performItemClick(null, 1, 1);
        waitFor(() -> null != shadowOf(code).peekNextStartedActivity());
        // The code screen is still mFront here, so start pauses and stops it and builds the
        // locations list from the intent it launched.
        return start(LocationsListActivity.class);
    }

    /** Opens the all-locations list from the locations list's action bar. */
    private AllLocationsListActivity startAllLocations() throws Exception {
        // The locations list becomes mFront first, so the all-locations intent is read from it.
        clickActionItem(startFromCodeScreen(), R.id.levelup_all_locations_list);
        return start(AllLocationsListActivity.class);
    }

    /**
     * Builds the activity that the screen in front started last, which must be of the given type,
     * once the screen in front is paused and stopped.
     */
    private <T extends Activity> T start(final Class<T> type) {
        // Takes the oldest intent not yet read from the front screen; null means that screen
        // started nothing.
        final Intent next = shadowOf(mFront.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The front screen is paused and stopped before the next one is built, in the order a real
        // screen change would follow.
        mFront.pause().stop();
        final ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        // The new screen becomes the front, so the next start reads its intents.
        mFront = controller;
        return controller.get();
    }

    /** Clicks the search button of the action bar and returns the search view it opens. */
    private static SearchView expandSearch(final Activity activity) {
        clickActionItem(activity, R.id.levelup_all_locations_search);
        // The search view is looked up once the click has expanded it, under the id
        // Id.levelup_all_locations_list_activity.
        return (SearchView) activity.findViewById(Id.levelup_all_locations_list_activity);
    }

    /** Clicks the action bar's button of a menu item. */
    private static void clickActionItem(final Activity activity, final int itemId) {
        // A breadth-first walk from the decor view: the list is the queue and grows while it is
        // read.
        final List<View> views = new ArrayList<View>();
        views.add(activity.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            final View view = views.get(i);
            // Clicks the first action bar item view whose menu item has the requested id.
            if (view instanceof MenuView.ItemView
                    && itemId == ((MenuView.ItemView) view).getItemData().getItemId()) {
                view.performClick();
                return;
            }
            // Views that are not groups add no children, which the loop condition checks before
            // each cast.
            for (int j = 0; view instanceof ViewGroup && j < ((ViewGroup) view).getChildCount();
                    j++) {
                views.add(((ViewGroup) view).getChildAt(j));
            }
        }
        // Reached only when the whole tree has no item view with that id, so the test fails with
        // the id named.
        throw new AssertionError("no action bar button for " + itemId);
    }

    private static String text(final Activity activity, final int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String credit(final View row) {
        // Reads the row's credit view; a row without that view would throw here.
        return ((TextView) row.findViewById(R.id.levelup_list_item_credit_text)).getText()
                .toString();
    }

    /** The rows of the list that show a location (not headers). */
    private static List<String> locationRows(final ListView list) {
        final List<String> rows = new ArrayList<String>();
        for (final String row : rows(list)) {
            // Headers are recognised only by their "Within " prefix, so a location whose text
            // began that way would be dropped too.
            if (!row.startsWith("Within ")) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The texts of the list's rows (locations and headers), as the user sees them. */
    private static List<String> rows(final ListView list) {
        final List<String> rows = new ArrayList<String>();
        final ListAdapter adapter = list.getAdapter();
        // With no adapter yet the list reads as empty, so waitFor can poll before the screen has
        // set one.
        for (int i = 0; null != adapter && i < adapter.getCount(); i++) {
            // A new row is bound for every position on every call, with no recycling, so each read
            // shows the adapter's current data.
            final View row = adapter.getView(i, null, list);
            final StringBuilder text = new StringBuilder();
            // Joins the text1, text2 and credit views with single spaces, skipping missing or
            // empty ones: a name "Noodle Bar" and a credit "$5.00 credit available" give "Noodle
            // Bar $5.00 credit available".
            for (final int id : new int[] { android.R.id.text1, android.R.id.text2,
                    R.id.levelup_list_item_credit_text }) {
                final TextView view = (TextView) row.findViewById(id);
                if (null != view && view.getText().length() > 0) {
                    text.append(text.length() > 0 ? " " : "").append(view.getText());
                }
            }
            // Rows with no text are left out, so a row's index here can differ from its adapter
            // position.
            if (text.length() > 0) {
                rows.add(text.toString());
            }
        }
        return rows;
    }
}
