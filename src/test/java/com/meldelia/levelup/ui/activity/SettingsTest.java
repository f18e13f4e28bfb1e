/*
 * Opens the settings screen and follows its rows into the profile, legal, transaction history,
 * support, assimilation and attributions screens against the local server. startSettings builds
 * the screen and waits for the stored user. assertOpens clicks the view of a row fragment found by
 * its class name and returns the started intent, and open builds the next screen from that intent.
 * Tests seed users, attributes and orders on the server through StubApi before opening screens.
 * After a submit, they check the views, the server's records or the stored user. The small helpers
 * at the end read text, labels and the newest dialog from views.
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
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.JsonObject;
import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.LocationRetriever;
import com.meldelia.levelup.core.net.RequestSender;
import com.meldelia.levelup.core.net.request.factory.LocationListRequestFactory;
import com.meldelia.levelup.stub.server.StubApi;
import com.meldelia.levelup.testing.AppTestSupport;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.callback2.LocationListRefreshCallback;
import com.meldelia.levelup.ui.fragment.AbstractUserInfoFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.fragment.setting.SettingListAssimilationFragment;
import com.meldelia.levelup.ui.fragment.setting.SettingListAttributionFragment;
import com.meldelia.levelup.ui.fragment.setting.SettingListCreateLockFragment;
import com.meldelia.levelup.ui.fragment.setting.SettingListEditCardsFragment;
import com.meldelia.levelup.ui.fragment.setting.SettingListGiftCardOrderFragment;
import com.meldelia.levelup.ui.fragment.setting.SettingListLegalFragment;
import com.meldelia.levelup.ui.fragment.setting.SettingListLogOutFragment;
import com.meldelia.levelup.ui.fragment.setting.SettingListReferAFriendFragment;
import com.meldelia.levelup.ui.fragment.setting.SettingListSupportTicketFragment;
import com.meldelia.levelup.ui.fragment.setting.SettingListTransactionHistoryFragment;
import com.meldelia.levelup.ui.fragment.setting.SettingListUserProfileFragment;
import com.meldelia.levelup.ui.loader.UserLoader;
import com.meldelia.levelup.ui.util.AppIdHelper;
import com.meldelia.levelup.ui.view.UserCustomAttributesView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The settings screen and the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public final class SettingsTest {

    /**
     * Server handle for seeding users, attributes and orders and for reading back tickets and user
     * fields.
     */
    private StubApi mApi;

    @Before
    public void setUp() throws Exception {
        mApi = AppTestSupport.startServerWithUser();
        // Every test starts logged in, so the settings rows that need a user are present.
        AppTestSupport.logIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /** The rows whose screens the other tests here do not go on into. */
    @Test
    public void settingsRowsOpenTheirScreens() throws Exception {
        final SettingsActivity settings = startSettings();
        // Rows put their clickable view under different ids. Each call also checks that the row
        // text is not empty and consumes the started intent.
        assertOpens(settings, SettingListEditCardsFragment.class, android.R.id.text1,
                EditCreditCardsActivity.class);
        assertOpens(settings, SettingListCreateLockFragment.class,
                ResourceIds.levelup_fragment_content, CreateLockActivity.class);
        assertOpens(settings, SettingListGiftCardOrderFragment.class,
                ResourceIds.levelup_navigation_gift_card_order, GiftCardOrderActivity.class);
        assertOpens(settings, SettingListReferAFriendFragment.class, android.R.id.text1,
                ReferAFriendActivity.class);
        assertOpens(settings, SettingListLogOutFragment.class, android.R.id.text1,
                LogoutActivity.class);
    }

    @Test
    public void profileChangesReachServiceAndStoredUser() throws Exception {
        // The id the server gave the logged-in user, needed to attach attributes and orders to
        // that user.
        final long userId = mApi.getUser(AppTestSupport.EMAIL).get("id").getAsLong();
        // A custom attribute with a value exists before the form opens, so the form has a field
        // for it.
        mApi.putCustomAttribute(userId, "shirt_size", "M");
        // The locations screen has stored the app's first page of locations.
        final Context context = RuntimeEnvironment.getApplication();
        // Fetches the first page of locations and stores it through the same callback the
        // locations screen uses, so the favorite location dialog has choices.
        new LocationListRefreshCallback(new Date()).parseSuccessResponse(context,
                RequestSender.getInstance(context).send(new LocationListRequestFactory(context,
                        new AccessTokenCacheRetriever(), new LocationRetriever(context),
                        AppIdHelper.getAppId(context), null).buildLocationListRequest()));
        final UserProfileActivity profile = open(startSettings(),
                SettingListUserProfileFragment.class, UserProfileActivity.class);
        final Fragment form = profile.getSupportFragmentManager()
                .findFragmentByTag(AbstractUserInfoFragment.class.getName());
        final View view = form.getView();
        final TextView email = (TextView) view.findViewById(ResourceIds.levelup_user_email);
        // The form fills once the user is loaded, and the email is the sign of that.
        assertTrue(AppTestSupport.idleUntil(
                () -> AppTestSupport.EMAIL.equals(email.getText().toString())));
        assertEquals("Lee", text(view, ResourceIds.levelup_user_last_name));

        ((TextView) view.findViewById(ResourceIds.levelup_user_first_name)).setText("Anna");
        final UserCustomAttributesView attributes = (UserCustomAttributesView) view
                .findViewById(ResourceIds.levelup_user_custom_attributes);
        ((TextView) attributes.getChildAt(0)).setText("L");
        view.findViewById(ResourceIds.levelup_user_date_of_birth).performClick();
        // dialog returns the form's newest child dialog once pending work has run.
        final AlertDialog dateDialog = dialog(form);
        ((DatePicker) dateDialog.findViewById(ResourceIds.levelup_date_picker))
                .updateDate(1990, 4, 17);
        dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        view.findViewById(ResourceIds.levelup_user_gender).performClick();
        // Item 1 of the gender list is male, as the label check below confirms.
        Shadows.shadowOf(dialog(form)).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(profile.getString(StringResourceIds.levelup_gender_label_male),
                text(view, ResourceIds.levelup_user_gender));

        view.findViewById(ResourceIds.levelup_user_favorite_location).performClick();
        // Item 1 of the location list. Its text is read back instead of assumed, because the order
        // comes from the stored locations.
        Shadows.shadowOf(dialog(form)).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        final String favorite = text(view, ResourceIds.levelup_user_favorite_location);

        view.findViewById(android.R.id.button1).performClick();
        // The form finishes only after the server accepts the change.
        assertTrue(AppTestSupport.idleUntil(profile::isFinishing));
        final JsonObject user = mApi.getUser(AppTestSupport.EMAIL);
        assertEquals("Anna", user.get("first_name").getAsString());
        assertEquals("1990-05-17", user.get("born_at").getAsString());
        assertEquals("male", user.get("gender").getAsString());
        assertEquals("L", user.getAsJsonObject("custom_attributes").get("shirt_size")
                .getAsString());
        // The expected id is the name's position in this list plus 11, so the second name maps to
        // 12. An unknown name gives indexOf -1, so 10, which fails the check.
        final int favoriteId = Arrays.asList("Joe's Downtown", "Joe's Back Bay",
                "Noodle Bar Cambridge").indexOf(favorite) + 11;
        assertEquals(String.valueOf(favoriteId), user.getAsJsonObject("custom_attributes")
                .get("favorite_location").getAsString());
        // Read from the app's storage, not the server, so the save also updated the stored user.
        final User stored = new UserLoader(profile).loadInBackground();
        assertEquals("Anna", stored.getFirstName());
        assertEquals("1990-05-17", stored.getBornAt());
    }

    @Test
    public void profileWithEmptyEmailIsRefused() throws Exception {
        final UserProfileActivity profile = open(startSettings(),
                SettingListUserProfileFragment.class, UserProfileActivity.class);
        final View view = profile.getSupportFragmentManager()
                .findFragmentByTag(AbstractUserInfoFragment.class.getName()).getView();
        final EditText email = (EditText) view.findViewById(ResourceIds.levelup_user_email);
        AppTestSupport.idleUntil(() -> AppTestSupport.EMAIL.equals(email.getText().toString()));
        // The email is emptied while another field is changed, so the submit has something to
        // send.
        email.setText("");
        ((TextView) view.findViewById(ResourceIds.levelup_user_first_name)).setText("Anna");
        view.findViewById(android.R.id.button1).performClick();
        // Local validation flags the field before any request.
        assertNotNull(email.getError());
        // No worker was started, so nothing was sent.
        assertNull(profile.getSupportFragmentManager()
                .findFragmentByTag(LevelUpWorkerFragment.class.getName()));
    }

    @Test
    public void legalOpensItsUrl() throws Exception {
        final SettingsActivity settings = startSettings();
        final View row = settings.getSupportFragmentManager()
                .findFragmentByTag(SettingListLegalFragment.class.getName()).getView();
        row.findViewById(android.R.id.text1).performClick();
        // The row starts a VIEW intent for the legal URL from the app's strings.
        final Intent view = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(settings.getString(StringResourceIds.levelup_url_legal),
                view.getDataString());

        // With no app that opens web pages, the user is told so.
        Shadows.shadowOf(settings.getApplication()).checkActivities(true);
        // With activity checking on, the shadow application resolves intents against installed
        // activities. A VIEW intent that nothing handles fails, and the app shows its toast
        // instead.
        row.findViewById(android.R.id.text1).performClick();
        assertEquals(settings.getString(
                StringResourceIds.levelup_global_application_is_not_available),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transactionHistoryPagesAndOpensReceipt() throws Exception {
        final long userId = mApi.getUser(AppTestSupport.EMAIL).get("id").getAsLong();
        // Three orders are seeded, and only the middle one gets an interstitial. Its 1250 and 100
        // are cents, shown as $12.50 and $1.00 on the receipt.
        mApi.addOrder(userId, 11, 500, 0);
        mApi.addInterstitial(mApi.addOrder(userId, 13, 1250, 100), "generic", "Thanks!",
                "Tell us how we did.", "A word from Noodle Bar");
        mApi.addOrder(userId, 12, 300, 0);
        final TransactionHistoryActivity history = open(startSettings(),
                SettingListTransactionHistoryFragment.class, TransactionHistoryActivity.class);
        final ListView list = (ListView) history.findViewById(android.R.id.list);
        // The service sends two orders a page; the list asks for the next page at its end.
        assertTrue(AppTestSupport.idleUntil(() -> null != list.getAdapter()
                && 3 == list.getAdapter().getCount()));
        // The row is found by its title rather than by assuming a position. -1 means no row
        // matched.
        int noodleBar = -1;
        for (int i = 0; i < 3; i++) {
            final View item = list.getAdapter().getView(i, null, list);
            if ("Noodle Bar".equals(text(item, android.R.id.text1))) {
                noodleBar = i;
                // The list row shows the spend alone, 1250 cents as $12.50, without the tip.
                assertEquals("$12.50", text(item, android.R.id.text2));
            }
        }
        // Fails if no row matched.
        assertTrue(noodleBar >= 0);

        // Clicking the row starts the receipt screen for that order.
        Shadows.shadowOf(list).performItemClick(noodleBar);
        final Intent intent = Shadows.shadowOf(history).getNextStartedActivity();
        assertEquals(ReceiptActivity.class.getName(), intent.getComponent().getClassName());
        final ReceiptActivity receipt =
                Robolectric.buildActivity(ReceiptActivity.class, intent).setup().get();
        final TextView total =
                (TextView) receipt.findViewById(ResourceIds.levelup_receipt_total_spent);
        // The total is the amount charged: the spend and the tip.
        assertTrue(AppTestSupport.idleUntil(() -> "$13.50".equals(total.getText().toString())));
        // The awaited total is 1250 + 100 = 1350 cents. These rows show its two parts separately.
        assertEquals("$12.50", text(receipt.getWindow().getDecorView(),
                ResourceIds.levelup_receipt_transaction_amount));
        assertEquals("$1.00", text(receipt.getWindow().getDecorView(),
                ResourceIds.levelup_receipt_tip_amount));
        // The amounts have their labels; the order's bundle is open, so it is charged later.
        assertEquals(receipt.getString(StringResourceIds.levelup_receipt_tip_amount),
                label(receipt, ResourceIds.levelup_receipt_tip_amount));
        assertEquals(receipt.getString(StringResourceIds.levelup_receipt_total_spent),
                label(receipt, ResourceIds.levelup_receipt_total_spent));
        // The charged-later row's first child is its label.
        final ViewGroup later = (ViewGroup) receipt.findViewById(
                ResourceIds.levelup_receipt_charged_later_to_card_row);
        assertEquals(View.VISIBLE, later.getVisibility());
        assertEquals(receipt.getString(StringResourceIds.levelup_receipt_charged_later_to_card),
                ((TextView) later.getChildAt(0)).getText().toString());

        // The order has an interstitial: its button opens it, and its close button ends it.
        final Button button =
                (Button) receipt.findViewById(ResourceIds.levelup_receipt_interstitial_button);
        // The button shows only once the interstitial has been loaded for the order.
        assertTrue(AppTestSupport.idleUntil(() -> View.VISIBLE == button.getVisibility()));
        // The button text is the last argument given to addInterstitial. The title and text
        // checked below are the third and fourth.
        assertEquals("A word from Noodle Bar", button.getText().toString());
        button.performClick();
        final InterstitialActivity interstitial = Robolectric.buildActivity(
                InterstitialActivity.class, Shadows.shadowOf(receipt).getNextStartedActivity())
                .setup().get();
        // The interstitial's title and text are read from its content view.
        final View content = interstitial.findViewById(ResourceIds.levelup_activity_content);
        assertEquals("Thanks!", text(content, android.R.id.title));
        assertEquals("Tell us how we did.", text(content, android.R.id.text1));
        interstitial.findViewById(android.R.id.closeButton).performClick();
        // The close button finishes the screen.
        assertTrue(interstitial.isFinishing());
    }

    @Test
    public void supportTicketIsSentAndEmptyOneRefused() throws Exception {
        final SupportTicketActivity support = open(startSettings(),
                SettingListSupportTicketFragment.class, SupportTicketActivity.class);
        final EditText message = (EditText) support.findViewById(android.R.id.text1);
        assertEquals(support.getString(StringResourceIds.levelup_support_edittext_hint),
                message.getHint().toString());
        assertEquals(support.getString(StringResourceIds.levelup_support_submit_button),
                text(support.getWindow().getDecorView(), android.R.id.button1));
        // Text of spaces only counts as blank.
        message.setText("   ");
        support.findViewById(android.R.id.button1).performClick();
        assertEquals(support.getString(
                StringResourceIds.levelup_global_error_field_cannot_be_blank),
                String.valueOf(message.getError()));

        message.setText("My card was charged twice.");
        support.findViewById(android.R.id.button1).performClick();
        // The screen finishes only after the server accepts the ticket.
        assertTrue(AppTestSupport.idleUntil(support::isFinishing));
        // Exactly one ticket was stored. The refused blank message sent nothing.
        assertEquals(1, mApi.getTickets().size());
        // The device line names the app's version.
        assertTrue(mApi.getTickets().get(0).get("body").getAsString()
                .startsWith("My card was charged twice.\n\n---\ncom.meldelia.levelup/1.0 ("));
        // The success toast follows the finish.
        assertEquals(support.getString(StringResourceIds.levelup_support_success_toast),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void assimilationSendsTheCardNumber() throws Exception {
        final AssimilationActivity assimilation = open(startSettings(),
                SettingListAssimilationFragment.class, AssimilationActivity.class);
        final TextView offer = (TextView) assimilation.findViewById(android.R.id.text1);
        // The offer text arrives from the server, so it is awaited.
        assertTrue(AppTestSupport.idleUntil(() -> offer.getText().toString()
                .startsWith("Enter your Joe's card number")));
        final EditText code = (EditText) assimilation.findViewById(android.R.id.text2);
        assertEquals(assimilation.getString(StringResourceIds.levelup_assimilation_hint),
                code.getHint().toString());
        assertEquals(assimilation.getString(StringResourceIds.levelup_assimilation_button_text),
                text(assimilation.getWindow().getDecorView(), android.R.id.button1));
        // Submitting an empty code sets an error and sends nothing.
        assimilation.findViewById(android.R.id.button1).performClick();
        assertNotNull(code.getError());

        code.setText("6001 2345");
        assimilation.findViewById(android.R.id.button1).performClick();
        // The progress dialog ("Loading…") may show first; the success dialog follows it.
        final String success = assimilation.getString(
                StringResourceIds.levelup_assimilation_success_message_format,
                assimilation.getString(StringResourceIds.app_name));
        // Checks the newest alert dialog's message, since a progress dialog may be the newest one
        // at first.
        assertTrue(AppTestSupport.idleUntil(() -> null != ShadowAlertDialog.getLatestAlertDialog()
                && success.equals(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog())
                        .getMessage().toString())));
    }

    @Test
    public void attributionsShowPlayServicesLicence() throws Exception {
        final AttributionsActivity attributions = open(startSettings(),
                SettingListAttributionFragment.class, AttributionsActivity.class);
        final WebView web =
                (WebView) attributions.findViewById(ResourceIds.levelup_fragment_content);
        // The page is loaded as data, not as a URL, so the load data is what is awaited.
        assertTrue(AppTestSupport.idleUntil(
                () -> null != Shadows.shadowOf(web).getLastLoadData()));
        // The load data is Base64 text, so it is decoded and read as UTF-8 HTML.
        final String html = new String(Base64.decode(
                Shadows.shadowOf(web).getLastLoadData().data, Base64.DEFAULT), "UTF-8");
        // Comparing only the first line of the Play Services licence text is enough to show it was
        // included. The whole HTML is the failure message.
        assertTrue(html, html.contains(GooglePlayServicesUtil
                .getOpenSourceSoftwareLicenseInfo(attributions).split("\n")[0]));
    }

    private static AlertDialog dialog(final Fragment parent) {
        // Runs pending main-thread work, so the dialog fragment just requested is committed.
        ShadowLooper.idleMainLooper();
        final List<Fragment> dialogs = parent.getChildFragmentManager().getFragments();
        // The last child fragment of the form is taken as the dialog just opened, and its dialog
        // is cast to AlertDialog.
        return (AlertDialog) ((DialogFragment) dialogs.get(dialogs.size() - 1)).getDialog();
    }

    private static String text(final View view, final int id) {
        // Throws if the id is missing or its view is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * @return the label beside the given amount, the first view of its row.
     */
    private static String label(final Activity activity, final int amountId) {
        // Each amount sits in a row whose first child is its label, so child 0 of the amount's
        // parent is read.
        return ((TextView) ((ViewGroup) activity.findViewById(amountId).getParent())
                .getChildAt(0)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(final SettingsActivity settings,
            final Class<? extends Fragment> row, final Class<T> screen) {
        // Every screen opened through here uses the row's text1 view.
        final Intent intent = assertOpens(settings, row, android.R.id.text1, screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static SettingsActivity startSettings() throws Exception {
        // Each test builds its own settings screen.
        final SettingsActivity activity =
                Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The screen refreshes the stored user, which the profile screen shows.
        AppTestSupport.idleUntil(() -> null != new UserLoader(activity).loadInBackground());
        // The wait's result is ignored. Tests that need the user wait for its fields themselves.
        return activity;
    }

    private static Intent assertOpens(final SettingsActivity settings,
            final Class<? extends Fragment> row, final int rowViewId, final Class<?> screen) {
        // Row fragments are tagged with their class names.
        final Fragment fragment =
                settings.getSupportFragmentManager().findFragmentByTag(row.getName());
        final TextView rowView = (TextView) fragment.getView().findViewById(rowViewId);
        // A row with empty text fails with the row's class name as the message.
        assertFalse(row.getName(), rowView.getText().toString().isEmpty());
        rowView.performClick();
        // Takes the intent off the shadow's queue, so each click is checked against its own start.
        final Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
