/*
 * Confirms the removal of one credit card: newInstance stores the card in the arguments, and OK
 * passes it to EditCreditCardsActivity.editCard with makeDefault false, which sends a DELETE;
 * Cancel only dismisses.
 */
package com.meldelia.levelup.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.meldelia.levelup.core.model.CreditCard;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.StringResourceIds;

/**
 * Asks whether to remove a credit card, and removes it on OK.
 */
public final class EditCreditCardsActivity$RemoveCardDialogFragment extends DialogFragment
        implements DialogInterface.OnClickListener {

    /**
     * Argument key of the card.
     */
    private static final String CARD_KEY =
            FragmentArgKeys.argKey(EditCreditCardsActivity$RemoveCardDialogFragment.class, "card");

    /**
     * @param card the card to remove.
     * @return a dialog for the card.
     */
    public static EditCreditCardsActivity$RemoveCardDialogFragment newInstance(
            final CreditCard card) {
        final EditCreditCardsActivity$RemoveCardDialogFragment fragment =
                new EditCreditCardsActivity$RemoveCardDialogFragment();
        final Bundle args = new Bundle();
        // Arguments, unlike constructor fields, are restored by the fragment manager when the
        // dialog is recreated.
        args.putParcelable(CARD_KEY, card);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // OK has this fragment as its listener; Cancel has none, so it only closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage(StringResourceIds.levelup_cc_edit_remove_confirm_dialog_message)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The card is read back at click time rather than kept in a field, so it is still there
        // after recreation.
        final CreditCard card = getArguments().getParcelable(CARD_KEY);
        EditCreditCardsActivity.editCard(getActivity(), false, card);
    }
}
