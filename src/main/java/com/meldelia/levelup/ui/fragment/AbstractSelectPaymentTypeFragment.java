/*
 * Builds the payment type selection screen. It inflates the layout and compares the current
 * network operator code with a fixed list. On a match it sets the operator billing caption and
 * wires that button; otherwise it hides the button. The credit and debit card buttons are always
 * wired, and every wired button shares one click listener built with this fragment. Subclasses
 * supply the two abstract callbacks, one for operator billing and one for card payment.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.util.ViewFinder;

import java.util.Arrays;
import java.util.List;

/** The "select payment type" screen. */
public abstract class AbstractSelectPaymentTypeFragment extends AbstractContentFragment {

    /**
     * The list of known Sprint Operator Codes.
     */
    private static final List<String> sSprintOperatorCodes =
            Arrays.asList(
                    "310120",
                    "311490");

    /**
     * Instance of the payment type click listener to be shared between buttons.
     */
    private final View.OnClickListener mPaymentTypeClickListener = new PaymentTypeClickListener(
            AbstractSelectPaymentTypeFragment.this);

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View initialView =
                inflater.inflate(Layout.levelup_fragment_select_payment_type, container, false);

        // The operator code is read from the telephony service each time the view is built, so
        // which buttons are shown follows the network in use at that moment.
        final TelephonyManager telephony =
                (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

        // getNetworkOperator gives the numeric operator code of the registered network. Any code
        // that is not in sSprintOperatorCodes falls to the else branch and hides the operator
        // button.
        if (sSprintOperatorCodes.contains(telephony.getNetworkOperator())) {
            TextView sprintCaption =
                        ViewFinder.findViewOrThrow(initialView,
                                ResourceIds.levelup_sprint_caption_text);
                // The caption string takes the app name as its one format argument.
                sprintCaption.setText(
                        getString(StringResourceIds.levelup_payment_type_sprint_caption,
                                getString(StringResourceIds.app_name)));

            ViewFinder.findViewOrThrow(initialView,
                        ResourceIds.levelup_payment_type_sprint).setOnClickListener(
                        mPaymentTypeClickListener);
        } else {
            // GONE removes the button from the layout so it takes no space, and no listener is set
            // on it in this case.
            ViewFinder.findViewOrThrow(initialView,
                    ResourceIds.levelup_payment_type_sprint).setVisibility(View.GONE);
        }

        // Both card buttons use the same mPaymentTypeClickListener instance as the operator
        // button, so the listener receives clicks from every shown payment button.
        ViewFinder.findViewOrThrow(initialView,
                ResourceIds.levelup_payment_type_credit_card).setOnClickListener(
                mPaymentTypeClickListener);
        ViewFinder.findViewOrThrow(initialView,
                ResourceIds.levelup_payment_type_debit_card).setOnClickListener(
                mPaymentTypeClickListener);

        return initialView;
    }

    /** Called when the user attempts to use Sprint WiFi billing. */
    public abstract void onSprintSelected();

    /** Called when the user attempts to use their credit/debit card. */
    public abstract void onCardSelected();
}
