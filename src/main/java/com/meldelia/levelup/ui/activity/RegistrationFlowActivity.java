package com.meldelia.levelup.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.AbstractAssimilationFragment;
import com.meldelia.levelup.ui.fragment.AbstractSelectPaymentTypeFragment;
import com.meldelia.levelup.ui.fragment.AbstractUserInfoFragment;
import com.meldelia.levelup.ui.fragment.registration.AbstractRegistrationFragment;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Activity that runs the registration flow, one step fragment at a time in
 * {@code R.id.levelup_activity_content}: email address, then login or sign up, then (after sign
 * up) the payment type, the optional user info and the assimilation. Finishes with
 * {@link Activity#RESULT_OK} once the user is logged in and the flow is done. Subclasses set the
 * content view in {@link #onCreate(Bundle)} and supply the step fragments.
 */
public abstract class RegistrationFlowActivity extends BaseDrawerActivity {

    /**
     * @return the fragment of the email address step.
     */
    protected abstract AbstractRegistrationFragment createRegistrationFragment();

    /**
     * @return the fragment of the optional user info step.
     */
    protected abstract AbstractUserInfoFragment createUserInfoFragment();

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The subclass has set the content view by now. A recreated activity keeps its steps.
        if (null == savedInstanceState) {
            // The first step is not added to the back stack, so Back from it leaves the activity.
            showFragment(this, createRegistrationFragment(),
                    AbstractRegistrationFragment.class.getName(), false);
        }
    }

    /**
     * @return the state of the flow: the extras the flow was started with, handed to each step
     *         that {@link #showStep} shows.
     */
    /* package */final Bundle getFlowState() {
        // This is null when the intent carries no extras; showStep then gives the step no
        // arguments.
        return getIntent().getExtras();
    }

    /**
     * Shows a step fragment in place of the current one.
     *
     * @param activity the flow activity.
     * @param fragment the step fragment.
     * @param tag the tag of the step fragment.
     * @param addToBackStack whether Back returns to the current step.
     */
    public static void showFragment(final FragmentActivity activity, final Fragment fragment,
            final String tag, final boolean addToBackStack) {
        // replace removes whatever step fragment is in the container before adding the new one.
        final FragmentTransaction transaction = activity.getSupportFragmentManager()
                .beginTransaction().replace(ResourceIds.levelup_activity_content, fragment, tag);
        if (addToBackStack) {
            // The back stack entry is named by the step's tag.
            transaction.addToBackStack(tag);
        }
        // commit runs the transaction later on the main thread. Calling it after the activity's
        // state is saved throws IllegalStateException.
        transaction.commit();
    }

    /**
     * Removes every step from the back stack, so Back leaves the flow.
     *
     * @param activity the flow activity.
     */
    public static void clearBackStack(final FragmentActivity activity) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, and does so at once, so the
        // next showFragment starts on an empty stack.
        activity.getSupportFragmentManager().popBackStackImmediate(null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Shows the step with the given tag: {@code AbstractUserInfoFragment.class.getName()} or
     * {@code AbstractAssimilationFragment.class.getName()}.
     *
     * @param activity the flow activity.
     * @param state the state of the flow, see {@link #getFlowState()}.
     * @param stepTag the tag of the step.
     * @param addToBackStack whether Back returns to the current step.
     */
    /* package */static void showStep(final FragmentActivity activity, final Bundle state,
            final String stepTag, final boolean addToBackStack) {
        final Fragment fragment;
        if (AbstractUserInfoFragment.class.getName().equals(stepTag)) {
            // The activity must be a RegistrationFlowActivity, or this cast throws
            // ClassCastException.
            fragment = ((RegistrationFlowActivity) activity).createUserInfoFragment();
        } else if (AbstractAssimilationFragment.class.getName().equals(stepTag)) {
            fragment = new RegistrationFlowActivity$RegisterFlowAssimilationFragment();
        } else {
            // Only these two steps are shown this way; any other tag is rejected.
            throw new IllegalArgumentException("Unknown registration step " + stepTag);
        }
        // Arguments a step fragment already has are kept. Otherwise it gets a copy of the state,
        // so adding or removing keys does not touch the intent's extras.
        if (null != state && null == fragment.getArguments()) {
            fragment.setArguments(new Bundle(state));
        }
        showFragment(activity, fragment, stepTag, addToBackStack);
    }

    /**
     * Ends the flow with {@link Activity#RESULT_OK}.
     *
     * @param activity the flow activity.
     */
    /* package */static void continueRegistration(final RegistrationFlowActivity activity) {
        // The result is set before finish so that the caller receives RESULT_OK.
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    /**
     * The payment type step of the flow. Either choice opens its screen and moves the flow on to
     * the optional user info step, which is shown on return; the skip row
     * ({@code R.layout.levelup_select_payment_type_skip_row}) moves on at once.
     */
    public static final class SelectPaymentTypeFragmentImpl
            extends AbstractSelectPaymentTypeFragment {

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                final Bundle savedInstanceState) {
            // The base fragment's view must be a ViewGroup for the skip row to be added to it.
            final ViewGroup view =
                    (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
            // Inflating with attachToRoot false gives the row the parent's layout params; addView
            // then appends it after the other children.
            final View skipRow =
                    inflater.inflate(Layout.levelup_select_payment_type_skip_row, view, false);
            skipRow.setOnClickListener(new SelectPaymentTypeClickListener(this));
            view.addView(skipRow);
            return view;
        }

        @Override
        public void onSprintSelected() {
            // The screen is started without asking for a result, and the user info step is put in
            // place beneath it, so it shows on return.
            startActivity(IntentFactory.createIntentForResource(getActivity(),
                    StringResourceIds.levelup_activity_add_sprint_billing));
            showUserInfoStep();
        }

        @Override
        public void onCardSelected() {
            startActivity(IntentFactory.createIntentForResource(getActivity(),
                    StringResourceIds.levelup_activity_add_card));
            showUserInfoStep();
        }

        /**
         * Moves the flow on to the optional user info step.
         */
        private void showUserInfoStep() {
            // false: the payment type step is not kept on the back stack, so Back from user info
            // does not return to it.
            showStep(getActivity(), ((RegistrationFlowActivity) getActivity()).getFlowState(),
                    AbstractUserInfoFragment.class.getName(), false);
        }
    }

    /**
     * Tells that the assimilation succeeded; its button ends the flow.
     */
    public static final class RegisterFlowAssimilationBasicDialogFragment
            extends DialogFragment {

        @Override
        public Dialog onCreateDialog(final Bundle savedInstanceState) {
            // Not cancelable: Back and outside taps do not dismiss it, so only its button ends the
            // flow.
            setCancelable(false);
            return new AlertDialog.Builder(getActivity())
                    .setTitle(StringResourceIds.app_name)
                    .setMessage(getString(
                            StringResourceIds.levelup_assimilation_success_message_format,
                            getString(StringResourceIds.app_name)))
                    .setPositiveButton(StringResourceIds.levelup_generic_ok,
                            new RegisterFlowBasicPositiveListener(this))
                    .create();
        }
    }
}
