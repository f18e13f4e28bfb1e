package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.meldelia.levelup.testing.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The app's start: the launcher sends a user with no access token to the logged-out landing screen.
 */
@RunWith(RobolectricTestRunner.class)
public final class StartTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServerWithUser();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void loggedOutUserSeesLanding() throws Exception {
        final LevelUpCodeActivity activity =
                Robolectric.buildActivity(LevelUpCodeActivity.class).setup().get();
        AppTestSupport.idleUntil(() -> null != Shadows.shadowOf(activity).peekNextStartedActivity());
        final Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoggedOutLandingActivity.class.getName(), next.getComponent().getClassName());
    }
}
