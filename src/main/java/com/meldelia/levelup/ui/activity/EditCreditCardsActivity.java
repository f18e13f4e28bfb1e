package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.CreditCard;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.callback2.CreditCardEditCallback;
import com.meldelia.levelup.ui.callback2.CreditCardsRefreshCallback;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * Lists the user's credit cards: a tap makes a card the default, a long tap removes it.
 */
public final class EditCreditCardsActivity extends AbstractSecureLevelUpActivity {

    /**
     * Makes a card the default one, or removes it.
     *
     * @param activity the activity to host the worker.
     * @param makeDefault true to make the card the default, false to remove it.
     * @param card the card.
     */
    /* package */static void editCard(final FragmentActivity activity, final boolean makeDefault,
            final CreditCard card) {
        // PUT makes the card the default and DELETE removes it. Both address "credit_cards/<id>";
        // card 7 gives "credit_cards/7".
        final AbstractRequest request =
                new LevelUpRequest(activity.getApplicationContext(),
                        makeDefault ? HttpMethod.PUT : HttpMethod.DELETE, "v14",
                        CoreUtils.format("credit_cards/%d", card.getId()), null, null,
                        new AccessTokenCacheRetriever());
        // The callback is given the action and the card, so it can handle either outcome.
        LevelUpWorkerFragment.startRequest(activity.getSupportFragmentManager(), request,
                new CreditCardEditCallback(makeDefault, card));
    }

    /**
     * Adds the card list and starts a card refresh on first creation only. A recreated screen
     * keeps its restored fragments.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.levelup_activity_edit_credit_cards);
        setTitle(StringResourceIds.levelup_title_edit_cards);

        // Skipped on recreation, since the fragment manager restores its fragments.
        if (null == savedInstanceState) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(ResourceIds.levelup_activity_content,
                            new EditCreditCardsActivity$EditCreditCardsFragment(),
                            EditCreditCardsActivity$EditCreditCardsFragment.class.getName())
                    .commit();

            // The list shows the stored cards; this refresh stores the service's.
            CreditCardsRefreshCallback.start(getApplicationContext(),
                    getSupportFragmentManager());
        }
    }

    /**
     * This screen needs no action when the lock screen shows or hides.
     */
    @Override
    protected void onLockStateChanged(final boolean isLockScreenDisplayed) {
        // Intentionally empty.
    }
}
