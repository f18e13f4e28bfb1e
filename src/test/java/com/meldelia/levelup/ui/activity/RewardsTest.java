package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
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

@RunWith(RobolectricTestRunner.class)
public final class RewardsTest {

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
    public void rewardsShowProgress() throws Exception {
        final RewardsActivity activity =
                Robolectric.buildActivity(RewardsActivity.class).setup().get();
        AppTestSupport.idleUntil(() -> false);
        dump(activity.getWindow().getDecorView(), "");
    }

    private static void dump(final View v, final String indent) {
        String s = indent + v.getClass().getSimpleName() + " vis=" + v.getVisibility();
        if (v instanceof TextView) {
            s += " '" + ((TextView) v).getText() + "'";
        }
        System.out.println(s);
        if (v instanceof android.view.ViewGroup) {
            final android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
