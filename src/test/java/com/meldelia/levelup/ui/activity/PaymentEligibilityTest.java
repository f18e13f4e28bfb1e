/*
 * Walks a logged-in user without a payment method from the not-payment-eligible screen to a usable
 * payment code, through the payment type choice, card entry, card editing and carrier billing.
 * Each screen is built with the intent the previous one started, which assertStarted takes off
 * that screen's shadow, while the local server started in setUp answers the requests.
 * startSprintBilling sets the telephony operator and Wi-Fi state before the payment type screen
 * opens. assertCodeShown relaunches the code screen to check that it no longer sends the user
 * away. getCards reads the cards back through the app's own request sender, so tests check what
 * the server stored and not just the screen.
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.RequestSender;
import com.meldelia.levelup.core.ui.view.LevelUpCodeView;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.stub.server.StubApi;
import com.meldelia.levelup.testing.AppTestSupport;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.fragment.AbstractAddSprintBillingFragment;
import com.meldelia.levelup.ui.fragment.AbstractSprintBillingWifiCheckFragment;
import com.meldelia.levelup.ui.fragment.dialog.ExpirationDatePickerDialogFragmentHoneycomb;
import com.meldelia.levelup.ui.fragment.setting.SettingListEditCardsFragment;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Becoming payment eligible: the not-payment-eligible screen, the payment type, adding and
 * editing cards, carrier billing.
 */
@RunWith(RobolectricTestRunner.class)
public final class PaymentEligibilityTest {

    /**
     * Server handle. Carrier billing is switched on through it.
     */
    private StubApi mApi;

    /**
     * Application context, used for system service shadows, card setup and the card list request.
     */
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        // The user starts with no payment method, which is why the code screen leads to the
        // not-eligible screen.
        mApi = AppTestSupport.startServerWithUser();
        mContext = RuntimeEnvironment.getApplication();
        AppTestSupport.logIn(mContext);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void userWithoutCardIsShownWhy() throws Exception {
        // startNotEligible has already waited for the explanation text to appear.
        final NotPaymentEligibleActivity activity = startNotEligible().get();
        final View view = activity.getWindow().getDecorView();
        assertEquals("Add a payment method to pay with LevelUp.",
                ((TextView) view.findViewById(android.R.id.text1)).getText().toString());
        // This button leads to the payment type screen in the other tests.
        assertEquals(View.VISIBLE, view.findViewById(android.R.id.button1).getVisibility());
    }

    @Test
    public void selectPaymentTypeOffersCards() throws Exception {
        final SelectPaymentTypeActivity select = startSelectPaymentType();
        // No network operator is set on the telephony shadow in this test, and the carrier option
        // is gone. startSprintBilling sets one before it reaches this screen.
        assertEquals(View.GONE, select.findViewById(R.id.levelup_payment_type_sprint)
                .getVisibility());
        select.findViewById(R.id.levelup_payment_type_debit_card).performClick();
        // The debit card option opens the same card entry screen as the credit card option used in
        // addedCardMakesUserEligible.
        assertStarted(select, AddCreditCardActivity.class);
    }

    @Test
    public void addedCardMakesUserEligible() throws Exception {
        // The controller is kept, not only the activity, so the screen can be paused and resumed
        // after the card is added.
        final ActivityController<NotPaymentEligibleActivity> notEligible = startNotEligible();
        notEligible.get().findViewById(android.R.id.button1).performClick();
        final SelectPaymentTypeActivity select = Robolectric.buildActivity(
                SelectPaymentTypeActivity.class,
                assertStarted(notEligible.get(), SelectPaymentTypeActivity.class)).setup().get();
        select.findViewById(R.id.levelup_payment_type_credit_card).performClick();
        final AddCreditCardActivity add = Robolectric.buildActivity(AddCreditCardActivity.class,
                assertStarted(select, AddCreditCardActivity.class)).setup().get();

        final TextView number = (TextView) add.findViewById(android.R.id.text1);
        number.setText("4111111111111111");
        // Only the number is filled, so this submit stops at local validation and sends nothing.
        add.findViewById(android.R.id.button1).performClick();
        // The blank security code, ZIP code and date are flagged, the number is not.
        assertNotNull(((TextView) add.findViewById(android.R.id.text2)).getError());
        assertNotNull(((TextView) add.findViewById(android.R.id.summary)).getError());
        assertNull(number.getError());
        ((TextView) add.findViewById(android.R.id.text2)).setText("123");
        ((TextView) add.findViewById(android.R.id.input)).setText("02110");
        // Two years ahead keeps the date in the future whatever the current year is. Month 3 is
        // March.
        pickExpirationDate(add, Calendar.getInstance().get(Calendar.YEAR) + 2, 3);
        // The summary shows MM/YY. %02d pads to two digits and year % 100 keeps the last two, so a
        // year ending in 07 appears as 07, not 7.
        assertEquals(String.format("03/%02d", (Calendar.getInstance().get(Calendar.YEAR) + 2)
                % 100), ((TextView) add.findViewById(android.R.id.summary)).getText().toString());
        // A number that the service refuses: its answer is shown and the screen stays.
        number.setText("1234");
        // This number gets past the form, but the server refuses it, and the server's message is
        // shown in a dialog.
        add.findViewById(android.R.id.button1).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> null != findDialog(add)));
        assertEquals("The card number is invalid.", dialogMessage(add));
        // A refused card leaves the screen open so the user can correct the number.
        assertFalse(add.isFinishing());
        // Dismissing the dialog keeps findDialog from finding it again.
        findDialog(add).dismiss();
        number.setText("4111111111111111");
        add.findViewById(android.R.id.button1).performClick();
        // A card the server accepts finishes the screen with RESULT_OK.
        assertTrue(AppTestSupport.idleUntil(add::isFinishing));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(add).getResultCode());
        // There is one card, not two, because the refused number was never stored.
        assertEquals(1, getCards().length());

        // Back on the not-payment-eligible screen, which closes now that the user can pay.
        notEligible.pause().resume();
        // Resuming makes the screen check eligibility again. With a card stored, it finishes with
        // RESULT_OK.
        assertTrue(AppTestSupport.idleUntil(notEligible.get()::isFinishing));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(notEligible.get()).getResultCode());
        // A relaunch now shows a code instead of redirecting.
        assertCodeShown();
    }

    @Test
    public void editCardsPromotesAndRemoves() throws Exception {
        // Two cards are stored on the server before the screen opens, so the list has two rows.
        AppTestSupport.addCard(mContext, "4111111111111111");
        AppTestSupport.addCard(mContext, "5555555555554444");
        final SettingsActivity settings =
                Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.getSupportFragmentManager().findFragmentByTag(
                SettingListEditCardsFragment.class.getName()).getView()
                .findViewById(android.R.id.text1).performClick();
        final EditCreditCardsActivity edit = Robolectric.buildActivity(
                EditCreditCardsActivity.class,
                assertStarted(settings, EditCreditCardsActivity.class)).setup().get();
        final ListView list = (ListView) edit.findViewById(android.R.id.list);
        // The rows come from a request, so the count is awaited.
        assertTrue(AppTestSupport.idleUntil(() -> 2 == list.getCount()));
        assertEquals("Visa ending in 1111", cardText(list, 0));
        // The first row is unselected before the tap, so the tap below has something to change.
        assertFalse(isChecked(list, 0));

        // A tap makes the Visa card the one the user pays with.
        list.performItemClick(item(list, 0), 0, 0);
        // Exactly one radio button ends up checked. The wait covers the promote request's round
        // trip.
        assertTrue(AppTestSupport.idleUntil(() -> isChecked(list, 0) && !isChecked(list, 1)));
        // The server's first card is now promoted, so the change was sent and not only shown.
        assertTrue(getCards().getJSONObject(0).getJSONObject("credit_card")
                .getBoolean("promoted"));

        // A long tap asks whether to remove the MasterCard card.
        list.getOnItemLongClickListener().onItemLongClick(list, item(list, 1), 1, 0);
        // Lets the dialog fragment's transaction commit, so clickDialogButton can find it by tag.
        ShadowLooper.idleMainLooper();
        clickDialogButton(edit, EditCreditCardsActivity$RemoveCardDialogFragment.class,
                DialogInterface.BUTTON_POSITIVE);
        // The positive button removes the card, and both the list and the server drop to one.
        assertTrue(AppTestSupport.idleUntil(() -> 1 == list.getCount()));
        assertEquals(1, getCards().length());
    }

    @Test
    public void carrierBillingNotSetUpShowsError() throws Exception {
        // Wi-Fi is off, so the Wi-Fi check is skipped. Carrier billing is not enabled on the
        // server in this test.
        final AddSprintBillingActivity billing = startSprintBilling(false);
        assertTrue(AppTestSupport.idleUntil(() -> null != findDialog(billing)));
        assertEquals("Carrier billing is not set up.", dialogMessage(billing));
        // The error leaves the screen open.
        assertFalse(billing.isFinishing());
        // Without the carrier's answer the instructions and OK stay hidden behind the progress.
        assertFalse(billing.findViewById(android.R.id.button1).isShown());
        // isShown also checks parent views, so this confirms the progress is really on screen.
        assertTrue(billing.findViewById(android.R.id.progress).isShown());
    }

    @Test
    public void carrierBillingSetUpCompletes() throws Exception {
        // Set before the screen is built, because its requests begin as soon as it is created.
        mApi.setCarrierBillingEnabled(true);
        // With Wi-Fi on, startSprintBilling also goes through the Wi-Fi check.
        final AddSprintBillingActivity billing = startSprintBilling(true);
        // The form shows once the carrier has named the device.
        assertTrue(AppTestSupport.idleUntil(() ->
                View.GONE == billing.findViewById(android.R.id.progress).getVisibility()));
        assertTrue(billing.findViewById(android.R.id.button1).isShown());
        // The screen's state, its last request and callback, comes back from a parcel, as after
        // the process was ended.
        final Bundle state = new Bundle();
        // The fragment's state is saved directly rather than through an activity recreation.
        billing.getSupportFragmentManager().findFragmentByTag(
                AbstractAddSprintBillingFragment.class.getName()).onSaveInstanceState(state);
        final Parcel parcel = Parcel.obtain();
        // Writing the bundle to a parcel and reading it back forces every value to be marshalled,
        // which an in-memory bundle skips.
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        final Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        // Without the test's class loader, getParcelable cannot rebuild the app's own parcelable
        // classes from the parcel.
        restored.setClassLoader(getClass().getClassLoader());
        for (final String name : new String[] { "mPutRequest", "mCarrierAccountCallback" }) {
            // Keys come from FragmentArgKeys, so they match the keys the fragment wrote. The field
            // name is the failure message.
            assertNotNull(name, restored.getParcelable(FragmentArgKeys.getInstanceStateKey(
                    AbstractAddSprintBillingFragment.class, name)));
        }
        // Submitting starts the account request and the polling that follows it.
        billing.findViewById(android.R.id.button1).performClick();
        // The app polls the account every half second until the carrier has finalized it.
        assertTrue(AppTestSupport.idleUntil(() -> {
            // Each pass moves the main looper 500 ms ahead so the next delayed poll runs. The
            // lambda then reports whether the screen has finished.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return billing.isFinishing();
        }));
        // Completion is reported to the caller as RESULT_OK.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(billing).getResultCode());
        assertCodeShown();
    }

    /**
     * Starts the launcher and follows it to the not-payment-eligible screen.
     */
    private ActivityController<NotPaymentEligibleActivity> startNotEligible() throws Exception {
        // With no card, the code screen starts the not-eligible screen.
        final LevelUpCodeActivity code =
                Robolectric.buildActivity(LevelUpCodeActivity.class).setup().get();
        // The start may follow asynchronous work. assertStarted below fails if nothing was
        // started.
        AppTestSupport.idleUntil(() -> null != Shadows.shadowOf(code).peekNextStartedActivity());
        final ActivityController<NotPaymentEligibleActivity> controller =
                Robolectric.buildActivity(NotPaymentEligibleActivity.class,
                        assertStarted(code, NotPaymentEligibleActivity.class)).setup();
        final View text = controller.get().findViewById(android.R.id.text1);
        // Waits for the explanation to be shown and filled before returning. The result is
        // ignored, and tests assert on the text themselves.
        AppTestSupport.idleUntil(() -> text.isShown()
                && 0 < ((TextView) text).getText().length());
        // Returns the controller, so callers can drive the screen's lifecycle.
        return controller;
    }

    private SelectPaymentTypeActivity startSelectPaymentType() throws Exception {
        final NotPaymentEligibleActivity notEligible = startNotEligible().get();
        // button1 is the add payment method button.
        notEligible.findViewById(android.R.id.button1).performClick();
        return Robolectric.buildActivity(SelectPaymentTypeActivity.class,
                assertStarted(notEligible, SelectPaymentTypeActivity.class)).setup().get();
    }

    /**
     * Chooses the Sprint bill on a Sprint network and passes the Wi-Fi check.
     */
    private AddSprintBillingActivity startSprintBilling(final boolean wifi) throws Exception {
        // Sets the operator on the telephony shadow before the payment type screen is built. In
        // selectPaymentTypeOffersCards, where it is not set, the carrier option is gone.
        Shadows.shadowOf((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkOperator("310120");
        final ConnectivityManager connectivity =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the detailed state and the state switch with the flag. Subtype 0 and available true
        // are the same either way.
        Shadows.shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(wifi ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, wifi ? NetworkInfo.State.CONNECTED
                                : NetworkInfo.State.DISCONNECTED));
        // The network state is in place before this screen is created, so the screen sees it when
        // it starts.
        final SelectPaymentTypeActivity select = startSelectPaymentType();
        select.findViewById(R.id.levelup_payment_type_sprint).performClick();
        final AddSprintBillingActivity billing = Robolectric.buildActivity(
                AddSprintBillingActivity.class,
                assertStarted(select, AddSprintBillingActivity.class)).setup().get();
        // With Wi-Fi connected, the check fragment comes first and the billing form is not added
        // yet.
        if (wifi) {
            // The Wi-Fi check asks to turn Wi-Fi off; the user goes on without.
            final Fragment check = billing.getSupportFragmentManager().findFragmentByTag(
                    AbstractSprintBillingWifiCheckFragment.class.getName());
            assertNull(billing.getSupportFragmentManager().findFragmentByTag(
                    AbstractAddSprintBillingFragment.class.getName()));
            // The check's dialog is its first child fragment.
            final DialogFragment dialog = (DialogFragment) check.getChildFragmentManager()
                    .getFragments().get(0);
            ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE)
                    .performClick();
            // Commits the transaction that adds the billing form after the user goes on.
            ShadowLooper.idleMainLooper();
        }
        // Both paths must end with the billing form added.
        assertNotNull(billing.getSupportFragmentManager().findFragmentByTag(
                AbstractAddSprintBillingFragment.class.getName()));
        return billing;
    }

    /**
     * Launches the app again and checks that it shows a payment code.
     */
    private static void assertCodeShown() throws Exception {
        // A fresh code screen, as if the app were launched again.
        final LevelUpCodeActivity code =
                Robolectric.buildActivity(LevelUpCodeActivity.class).setup().get();
        final LevelUpCodeView view = (LevelUpCodeView) code.findViewById(R.id.levelup_code);
        // The code image is set only after the code has been fetched, so the drawable is awaited.
        assertTrue(AppTestSupport.idleUntil(() -> null != view.getDrawable()));
        // No started activity means the screen did not send the user to the not-eligible screen.
        assertNull(Shadows.shadowOf(code).getNextStartedActivity());
    }

    private static Intent assertStarted(final Activity from, final Class<?> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call sees
        // the next started screen.
        final Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // Fails plainly when nothing was started, before the class name check.
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void pickExpirationDate(final AddCreditCardActivity add, final int year,
            final int month) throws Exception {
        // The summary view opens the expiration date dialog.
        add.findViewById(android.R.id.summary).performClick();
        // Lets the dialog fragment be added, so it can be found by tag.
        ShadowLooper.idleMainLooper();
        final DialogFragment dialog = (DialogFragment) add.getSupportFragmentManager()
                .findFragmentByTag(ExpirationDatePickerDialogFragmentHoneycomb.class.getName());
        ((NumberPicker) dialog.getDialog().findViewById(R.id.levelup_expiration_date_picker_year))
                .setValue(year);
        final NumberPicker months = (NumberPicker) dialog.getDialog().findViewById(
                R.id.levelup_expiration_date_picker_month);
        // Displayed values start at index 0 for month 1, so entry 2 is March, while setValue takes
        // the month number itself.
        assertEquals("03 - Mar", months.getDisplayedValues()[2]);
        months.setValue(month);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
        // Lets the chosen date reach the form, so the summary shows it.
        ShadowLooper.idleMainLooper();
    }

    private static void clickDialogButton(final FragmentActivity activity,
            final Class<? extends DialogFragment> type, final int button) {
        // Dialog fragments are found by their class name as the tag.
        final DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(type.getName());
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
    }

    private static DialogFragment findDialog(final FragmentActivity activity) {
        // Returns the first added dialog fragment, or null when there is none, so it can be polled
        // with idleUntil.
        for (final Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // isAdded skips a dialog fragment that is still listed but no longer added.
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).isAdded()) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    private static String dialogMessage(final FragmentActivity activity) {
        // Reads the platform message view of the dialog. It throws if no dialog is added.
        return ((TextView) findDialog(activity).getDialog().findViewById(android.R.id.message))
                .getText().toString();
    }

    private static View item(final ListView list, final int position) {
        // Builds a new row view from the adapter instead of reading on-screen children, so it
        // reflects the adapter's current data even before layout.
        return list.getAdapter().getView(position, null, list);
    }

    private static String cardText(final ListView list, final int position) {
        return ((TextView) item(list, position).findViewById(R.id.levelup_credit_card_number))
                .getText().toString();
    }

    private static boolean isChecked(final ListView list, final int position) {
        return ((RadioButton) item(list, position)
                .findViewById(R.id.levelup_credit_card_selected)).isChecked();
    }

    /**
     * @return the user's cards, as the stand-in lists them.
     */
    private JSONArray getCards() throws Exception {
        // Sent through the app's own sender with the cached token, so the list is the server's
        // list for the logged-in user.
        final LevelUpResponse response = RequestSender.getInstance(mContext).send(
                new LevelUpRequest(mContext, HttpMethod.GET, "v14", "credit_cards", null, null,
                        new AccessTokenCacheRetriever()));
        // The body is a JSON array of entries, each wrapping a credit_card object, as
        // editCardsPromotesAndRemoves reads it.
        return new JSONArray(response.body);
    }
}
