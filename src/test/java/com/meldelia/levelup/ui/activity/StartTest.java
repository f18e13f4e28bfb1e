/*
 * Drives the app's launcher flows end to end under Robolectric, against a stub server that setUp
 * starts and tearDown stops. Each test builds one activity. Then follow takes the intent that
 * activity started, checks its class and builds the next screen from it, so a test walks the same
 * chain of screens a user sees. Results are not passed back between separately built activities,
 * so the tests hand them on with receiveResult. The other helpers find a view by its exact text, a
 * fragment by tag only while it is resumed, and an EditText by id.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.stub.server.LevelUpStubServer;
import com.meldelia.levelup.testing.AppTestSupport;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.fragment.AbstractAssimilationFragment;
import com.meldelia.levelup.ui.fragment.AbstractSelectPaymentTypeFragment;
import com.meldelia.levelup.ui.fragment.AbstractUserInfoFragment;
import com.meldelia.levelup.ui.fragment.registration.AbstractLoginFragment;
import com.meldelia.levelup.ui.fragment.registration.AbstractSignUpFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, sign-in, registration and log-out, from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public final class StartTest {

    @Before
    public void setUp() throws Exception {
        // Tests that need a session log in themselves, as logOutClearsDataAndShowsLanding does.
        AppTestSupport.startServerWithUser();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void loggedOutUserSeesLanding() throws Exception {
        // Without a log-in, the code screen sends the user on to the landing screen; follow fails
        // here if it starts any other activity.
        final LoggedOutLandingActivity landing = follow(
                Robolectric.buildActivity(LevelUpCodeActivity.class).setup().get(),
                LoggedOutLandingActivity.class);
        // The landing screen's main button, android.R.id.button1, carries the log-in-or-register
        // label.
        assertEquals(landing.getString(R.string.levelup_login_or_register_button),
                ((TextView) landing.findViewById(android.R.id.button1)).getText().toString());
    }

    @Test
    public void logInWithWrongThenRightPassword() throws Exception {
        final LevelUpCodeActivity code =
                Robolectric.buildActivity(LevelUpCodeActivity.class).setup().get();
        final LoggedOutLandingActivity landing = follow(code, LoggedOutLandingActivity.class);
        landing.findViewById(android.R.id.button1).performClick();
        // The button opens the registration flow, whose first step asks only for an email.
        final RegistrationFlowActivity flow = follow(landing, RegistrationFlowActivity.class);

        edit(flow, R.id.levelup_user_email).setText(AppTestSupport.EMAIL);
        flow.findViewById(android.R.id.button1).performClick();
        // Submitting a known email moves the flow to its log-in step, which counts only once its
        // fragment is resumed.
        assertTrue(AppTestSupport.idleUntil(() -> null != shown(flow,
                AbstractLoginFragment.class.getName())));
        // The log-in step shows the email it logs in with, not as a field to edit.
        final TextView email = (TextView) shown(flow, AbstractLoginFragment.class.getName())
                .getView().findViewById(R.id.levelup_user_email);
        assertFalse(email instanceof EditText);
        assertEquals(AppTestSupport.EMAIL, email.getText().toString());

        edit(flow, android.R.id.edit).setText("wrong");
        flow.findViewById(android.R.id.button1).performClick();
        // A progress dialog may show first; the error dialog follows it.
        assertTrue(AppTestSupport.idleUntil(() -> null != ShadowAlertDialog.getLatestAlertDialog()
                && "Incorrect email or password.".equals(Shadows.shadowOf(
                        ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
        // A refused log-in stores no access token.
        assertNull(new AccessTokenCacheRetriever().getAccessToken(flow));

        edit(flow, android.R.id.edit).setText(AppTestSupport.PASSWORD);
        flow.findViewById(android.R.id.button1).performClick();
        // The right password finishes the flow with RESULT_OK and a stored token.
        assertTrue(AppTestSupport.idleUntil(flow::isFinishing));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(flow).getResultCode());
        assertNotNull(new AccessTokenCacheRetriever().getAccessToken(flow));
        // Robolectric does not deliver the flow's result to the landing screen, so the test hands
        // it over. On RESULT_OK the landing screen finishes, while the code screen, given the
        // landing screen's result in turn, stays open.
        Shadows.shadowOf(landing).receiveResult(flow.getIntent(), Activity.RESULT_OK, null);
        assertTrue(landing.isFinishing());
        Shadows.shadowOf(code).receiveResult(landing.getIntent(), Activity.RESULT_OK, null);
        assertFalse(code.isFinishing());
    }

    @Test
    public void registerWithFavoriteLocation() throws Exception {
        final ActivityController<LevelUpCodeActivity> code =
                Robolectric.buildActivity(LevelUpCodeActivity.class).setup();
        // Waits until the code screen has started the landing screen before stopping it, so the
        // stop comes after that start.
        AppTestSupport.idleUntil(() -> null != Shadows.shadowOf(code.get())
                .peekNextStartedActivity());
        // As on a device, the code screen under the landing screen is stopped.
        code.pause().stop();
        final LoggedOutLandingActivity landing = follow(code.get(), LoggedOutLandingActivity.class);
        landing.findViewById(android.R.id.button1).performClick();
        final RegistrationFlowActivity flow = follow(landing, RegistrationFlowActivity.class);
        // An email the server does not know moves the flow to its sign-up step instead of the
        // log-in step.
        edit(flow, R.id.levelup_user_email).setText("bob@example.com");
        flow.findViewById(android.R.id.button1).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> null != shown(flow,
                AbstractSignUpFragment.class.getName())));

        // The code's own validation refuses a blank first name: nothing is sent.
        edit(flow, R.id.levelup_user_last_name).setText("Ray");
        edit(flow, android.R.id.edit).setText("pass1");
        flow.findViewById(android.R.id.button1).performClick();
        // The error on the first-name field and the user's absence on the server show that no
        // request was made.
        assertNotNull(edit(flow, R.id.levelup_user_first_name).getError());
        assertNull(LevelUpStubServer.api().getUser("bob@example.com"));

        edit(flow, R.id.levelup_user_first_name).setText("Bob");
        flow.findViewById(android.R.id.button1).performClick();
        final String paymentTag = AbstractSelectPaymentTypeFragment.class.getName();
        assertTrue(AppTestSupport.idleUntil(() -> null != shown(flow, paymentTag)));
        // The result is already RESULT_OK at the payment step, so the account exists before the
        // optional steps that follow.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(flow).getResultCode());
        // The "none" payment choice is found by its label and clicked.
        withText(flow.getWindow().getDecorView(),
                flow.getString(R.string.levelup_payment_type_none)).performClick();

        final String infoTag = AbstractUserInfoFragment.class.getName();
        assertTrue(AppTestSupport.idleUntil(() -> null != shown(flow, infoTag)));
        // The step shows the user just created.
        assertTrue(AppTestSupport.idleUntil(() -> "Bob".equals(
                edit(flow, R.id.levelup_user_first_name).getText().toString())));
        assertEquals("bob@example.com",
                edit(flow, R.id.levelup_user_email).getText().toString());
        // The favorite location field opens a list dialog. Idling the main looper lets the dialog
        // show so its first item can be picked.
        flow.findViewById(R.id.levelup_user_favorite_location).performClick();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        flow.findViewById(android.R.id.button1).performClick();

        // The app's assimilation campaign adds its step: move the points of an old card.
        final String assimilationTag = AbstractAssimilationFragment.class.getName();
        // The step counts as ready only once text1 holds text, so the card number is not typed
        // before the step has loaded.
        assertTrue(AppTestSupport.idleUntil(() -> null != shown(flow, assimilationTag)
                && 0 < ((TextView) flow.findViewById(android.R.id.text1)).length()));
        edit(flow, android.R.id.text2).setText("6001 2345");
        flow.findViewById(android.R.id.button1).performClick();
        final String doneTag = RegistrationFlowActivity.RegisterFlowAssimilationBasicDialogFragment
                .class.getName();
        // Confirming the closing dialog's positive button finishes the flow.
        assertTrue(AppTestSupport.idleUntil(() -> null != shown(flow, doneTag)));
        ((AlertDialog) ((DialogFragment) shown(flow, doneTag)).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppTestSupport.idleUntil(flow::isFinishing));
        // The server's copy of the user shows that the first name and the favorite location were
        // saved.
        final JsonObject bob = LevelUpStubServer.api().getUser("bob@example.com");
        assertEquals("Bob", bob.get("first_name").getAsString());
        assertTrue(bob.getAsJsonObject("custom_attributes").has("favorite_location"));
        assertNotNull(new AccessTokenCacheRetriever().getAccessToken(flow));
    }

    @Test
    public void logOutClearsDataAndShowsLanding() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // Logs the stub user in for the app context, skipping the registration screens.
        AppTestSupport.logIn(context);
        // The navigation list opens the settings screen (see CodeScreenTest).
        final SettingsActivity settings =
                Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Clicks the log-out entry, found by its label.
        withText(settings.getWindow().getDecorView(),
                settings.getString(R.string.levelup_setting_log_out)).performClick();
        // Settings starts the log-out screen, which starts the code screen and finishes itself.
        // The token is gone by then, so the new code screen again leads to the landing screen.
        final LogoutActivity logout = follow(settings, LogoutActivity.class);
        final LevelUpCodeActivity restarted = follow(logout, LevelUpCodeActivity.class);
        assertTrue(logout.isFinishing());
        assertNull(new AccessTokenCacheRetriever().getAccessToken(context));
        follow(restarted, LoggedOutLandingActivity.class);
    }

    private static View withText(final View view, final String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Depth-first search. The loop runs only for a ViewGroup and returns the first match among
        // its children in order; a leaf that does not match gives null. Any TextView subclass,
        // such as a Button, can match, and its text must be equal exactly.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            final View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (null != found) {
                return found;
            }
        }
        return null;
    }

    private static Fragment shown(final FragmentActivity activity, final String tag) {
        final Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment found by tag but not yet resumed, or paused on the back stack, counts as not
        // shown, so idleUntil keeps waiting through transitions.
        return null != fragment && fragment.isResumed() ? fragment : null;
    }

    private static EditText edit(final Activity activity, final int id) {
        // Returns null when no view has this id; a view that is not an EditText throws
        // ClassCastException.
        return (EditText) activity.findViewById(id);
    }

    /**
     * Builds the activity that the given one started last.
     */
    @SuppressWarnings("unchecked")
    private static <A extends Activity> A follow(final Activity from, final Class<A> type)
            throws Exception {
        // getNextStartedActivity removes the intent it returns, so a second call on the same
        // activity sees the activity started after it. The result of idleUntil is not checked
        // here; assertNotNull catches the case where nothing was started.
        AppTestSupport.idleUntil(() -> null != Shadows.shadowOf(from).peekNextStartedActivity());
        final Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        // The class comes from the intent's component, so a subclass of type also passes. It is
        // then built with that same intent and taken through setup.
        final Class<? extends Activity> started = (Class<? extends Activity>) Class.forName(
                next.getComponent().getClassName());
        assertTrue(type.isAssignableFrom(started));
        return (A) Robolectric.buildActivity(started, next).setup().get();
    }
}
