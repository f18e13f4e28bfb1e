package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.meldelia.levelup.stub.server.StubApi;
import com.meldelia.levelup.testing.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Becoming payment eligible.
 */
@RunWith(RobolectricTestRunner.class)
public final class PaymentEligibilityTest {

    private StubApi mApi;

    @Before
    public void setUp() throws Exception {
        mApi = AppTestSupport.startServerWithUser();
        AppTestSupport.logIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void userWithoutCardIsShownWhy() throws Exception {
        final LevelUpCodeActivity code =
                Robolectric.buildActivity(LevelUpCodeActivity.class).setup().get();
        AppTestSupport.idleUntil(() -> null != Shadows.shadowOf(code).peekNextStartedActivity());
        final Intent next = Shadows.shadowOf(code).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NotPaymentEligibleActivity.class.getName(),
                next.getComponent().getClassName());
        final NotPaymentEligibleActivity activity =
                Robolectric.buildActivity(NotPaymentEligibleActivity.class, next).setup().get();
        AppTestSupport.idleUntil(() -> false);
        final TextView text = (TextView) activity.findViewById(android.R.id.text1);
        assertEquals("Add a payment method to pay with LevelUp.", text.getText().toString());
    }
}
