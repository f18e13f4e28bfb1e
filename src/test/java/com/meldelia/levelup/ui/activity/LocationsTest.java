package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meldelia.levelup.testing.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The location screens: the nearby and all lists, search, categories, the map, details and credit.
 */
@RunWith(RobolectricTestRunner.class)
public final class LocationsTest {

    /** The fix used by the tests: at the Cambridge location of the stand-in's seed. */
    private static final double LAT = 42.3651;
    private static final double LNG = -71.1040;

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServerWithUser();
        mApp = RuntimeEnvironment.getApplication();
        AppTestSupport.logIn(mApp);
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void nearbyListIsOrderedByDistance() throws Exception {
        giveFix();
        final LocationsListActivity activity = startFromCodeScreen(1, LocationsListActivity.class);
        final ListView list = (ListView) activity.findViewById(android.R.id.list);
        AppTestSupport.idleUntil(() -> rows(list).size() == 3);
        final List<String> rows = rows(list);
        assertTrue(rows.toString(), rows.get(0).startsWith("Noodle Bar"));
        assertTrue(rows.toString(), rows.get(1).startsWith("Joe's"));
    }

    private void giveFix() {
        final Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setTime(System.currentTimeMillis());
        final LocationManager manager =
                (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    /** Starts the code screen and picks an entry of its navigation list. */
    private static <T extends android.app.Activity> T startFromCodeScreen(final int position,
            final Class<T> type) throws Exception {
        final LevelUpCodeActivity code =
                Robolectric.buildActivity(LevelUpCodeActivity.class).setup().get();
        AppTestSupport.idleUntil(() -> false);
        code.getSupportActionBar().setSelectedNavigationItem(position);
        AppTestSupport.idleUntil(() -> null != shadowOf(code).peekNextStartedActivity());
        final Intent next = shadowOf(code).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The texts of the list's rows (location rows and headers), as the user sees them. */
    private static List<String> rows(final ListView list) {
        final List<String> rows = new ArrayList<String>();
        final ListAdapter adapter = list.getAdapter();
        for (int i = 0; null != adapter && i < adapter.getCount(); i++) {
            final View row = adapter.getView(i, null, list);
            final TextView text1 = (TextView) row.findViewById(android.R.id.text1);
            final TextView text2 = (TextView) row.findViewById(android.R.id.text2);
            if (null != text1) {
                rows.add(text1.getText() + (null == text2 ? "" : " " + text2.getText()));
            }
        }
        return rows;
    }
}
