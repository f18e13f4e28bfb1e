package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.meldelia.levelup.testing.AppTestSupport;
import com.meldelia.levelup.ui.fragment.setting.SettingListAssimilationFragment;
import com.meldelia.levelup.ui.fragment.setting.SettingListAttributionFragment;
import com.meldelia.levelup.ui.fragment.setting.SettingListLegalFragment;
import com.meldelia.levelup.ui.fragment.setting.SettingListSupportTicketFragment;
import com.meldelia.levelup.ui.fragment.setting.SettingListTransactionHistoryFragment;
import com.meldelia.levelup.ui.fragment.setting.SettingListUserProfileFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The settings screen and the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public final class SettingsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServerWithUser();
        AppTestSupport.logIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void settingsRowsOpenTheirScreens() throws Exception {
        final SettingsActivity settings = startSettings();
        assertOpens(settings, SettingListUserProfileFragment.class, UserProfileActivity.class);
        assertOpens(settings, SettingListTransactionHistoryFragment.class,
                TransactionHistoryActivity.class);
        assertOpens(settings, SettingListSupportTicketFragment.class, SupportTicketActivity.class);
        assertOpens(settings, SettingListAssimilationFragment.class, AssimilationActivity.class);
        assertOpens(settings, SettingListAttributionFragment.class, AttributionsActivity.class);
    }

    private static SettingsActivity startSettings() throws Exception {
        final SettingsActivity activity =
                Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AppTestSupport.idleUntil(() -> false);
        return activity;
    }

    private static void assertOpens(final SettingsActivity settings,
            final Class<? extends Fragment> row, final Class<?> screen) {
        final Fragment fragment =
                settings.getSupportFragmentManager().findFragmentByTag(row.getName());
        assertNotNull(row.getName(), fragment);
        fragment.getView().findViewById(android.R.id.text1).performClick();
        final Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }
}
