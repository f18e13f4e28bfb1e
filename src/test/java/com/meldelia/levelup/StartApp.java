package com.meldelia.levelup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.testing.AppTestSupport;
import com.meldelia.levelup.ui.activity.LevelUpCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Starts the app: the stand-in web service, then the launcher activity under Robolectric, and
 * prints what the first screen shows. Not a test (its name keeps it out of {@code mvn test});
 * run it with {@code mvn -o -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public final class StartApp {

    @Test
    public void start() throws Exception {
        AppTestSupport.startServerWithUser();
        try {
            // setup() runs create, start and resume, as a real launch does.
            Activity screen = Robolectric.buildActivity(LevelUpCodeActivity.class).setup().get();
            // The launcher hands a logged out user on to the next screen.
            final Activity launcher = screen;
            // If the launcher starts no other activity before idleUntil gives up, the launcher
            // itself is printed.
            if (AppTestSupport.idleUntil(
                    () -> null != Shadows.shadowOf(launcher).peekNextStartedActivity())) {
                final Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
                // The started intent is passed on so its extras reach the next screen.
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName())
                                .asSubclass(Activity.class), next).setup().get();
            }
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            System.out.println("Title:  " + screen.getTitle());
            print(screen.getWindow().getDecorView());
        } finally {
            // In finally, so a failed run still stops the server.
            AppTestSupport.stopServer();
        }
    }

    /**
     * Prints the visible texts under the view.
     */
    private static void print(final View view) {
        // A view that is not visible is skipped together with all of its children.
        if (View.VISIBLE != view.getVisibility()) {
            return;
        }
        if (view instanceof TextView && 0 < ((TextView) view).getText().length()) {
            // Button extends TextView, so it is told apart here only for the label.
            System.out.println((view instanceof android.widget.Button ? "Button: " : "Text:   ")
                    + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
