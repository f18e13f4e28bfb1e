/*
 * Binds one credit card to a list row: it shows the card's description, picks a brand logo, checks
 * the row's radio button for the promoted card and shows an MM/yy expiration date for four brands.
 * Logos are in color when the card is promoted, gray otherwise, and a blank image for any unlisted
 * type. The inherited getView inflates getLayoutResId() and then calls bindItemView. So each field
 * is set on every bind, including clearing the expiration, to keep recycled rows from showing
 * another card's values.
 */
package com.meldelia.levelup.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meldelia.levelup.core.model.CreditCard;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.util.ViewFinder;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Adapter for binding credit cards to a list.
 */
public final class CreditCardAdapter extends
        ListBackedAdapter<CreditCard> {

    @Override
    protected void bindItemView(final View view, final CreditCard object) {

        // A null card returns before any view is touched.
        if (object == null) {
            return;
        }

        final TextView displayName =
                (TextView) ViewFinder.findViewOrThrow(view,
                        R.id.levelup_credit_card_number);
        displayName.setText(object.getDescription());

        // choose an image corresponding to the credit card's type
        final int imageId;

        final boolean isColorEnabled = object.isPromoted();
        // A switch on a String throws NullPointerException if getType() is null. A type matching
        // no case, such as "Diners", gets the blank image.
        switch (object.getType()) {
        case "Visa":
            imageId =
                    isColorEnabled
                            ? R.drawable.levelup_credit_card_visa
                            : R.drawable.levelup_credit_card_visa_gray;
            break;
        case "Discover":
            imageId =
                    isColorEnabled
                            ? R.drawable.levelup_credit_card_discover
                            : R.drawable.levelup_credit_card_discover_gray;
            break;
        case "American Express":
            imageId =
                    isColorEnabled
                            ? R.drawable.levelup_credit_card_amex
                            : R.drawable.levelup_credit_card_amex_gray;
            break;
        case "MasterCard":
            imageId =
                    isColorEnabled
                            ? R.drawable.levelup_credit_card_mastercard
                            : R.drawable.levelup_credit_card_mastercard_gray;
            break;
        case "Sprint":
            imageId =
                    isColorEnabled
                            ? R.drawable.levelup_credit_card_sprint
                            : R.drawable.levelup_credit_card_sprint_gray;
            break;
        default:
            imageId = R.drawable.levelup_credit_card_blank;
            break;
        }
        final ImageView creditCardImage =
                (ImageView) ViewFinder
                        .findViewOrThrow(view, R.id.levelup_credit_card_image);
        creditCardImage.setImageResource(imageId);
        // Storing the chosen drawable ID as the tag lets it be read back from the view, since an
        // ImageView does not expose its resource ID.
        creditCardImage.setTag(imageId);

        // check the radio button if the card is promoted
        final RadioButton creditCardSelected =
                (RadioButton) ViewFinder
                        .findViewOrThrow(view, R.id.levelup_credit_card_selected);
        creditCardSelected.setChecked(object.isPromoted());

        // only show the expiration date if one exists
        // and only for the supported card types
        if (object.getExpirationMonth() != null
                && object.getExpirationYear() != null
                && ("American Express".equals(object.getType())
                        || "Discover"
                                .equals(object.getType())
                        || "MasterCard"
                                .equals(object.getType()) || "Visa"
                            .equals(object.getType()))) {

            // A Sprint card or a card missing either expiration part takes the else branch and
            // gets empty text.
            final SimpleDateFormat sdf = new SimpleDateFormat("MM/yy");

            final Calendar cal = Calendar.getInstance();
            // The day is set to 1 before the month so that a current day such as 31 cannot roll a
            // shorter month into the next one.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            // Integer.parseInt throws NumberFormatException on non-numeric text, so both parts
            // must be plain digits.
            cal.set(Calendar.YEAR, Integer.parseInt(object.getExpirationYear()));
            // Calendar months are zero-based: "04" parses to 4, minus 1 gives 3, which is April
            // and formats back as "04".
            cal.set(Calendar.MONTH, Integer.parseInt(object.getExpirationMonth()) - 1);

            final TextView expirationTextView =
                    (TextView) ViewFinder.findViewOrThrow(view,
                            R.id.levelup_credit_card_expiration);
            expirationTextView.setText(view.getContext().getString(
                    R.string.levelup_cc_edit_expiration_date_format, sdf.format(cal
                            .getTime())));
        } else {
            ((TextView) ViewFinder.findViewOrThrow(view,
                    R.id.levelup_credit_card_expiration)).setText(null);
        }

    }

    @Override
    protected int getLayoutResId() {
        // This layout must contain the card number, image, radio button and expiration IDs, or
        // findViewOrThrow fails.
        return R.layout.levelup_list_item_credit_card;
    }
}
