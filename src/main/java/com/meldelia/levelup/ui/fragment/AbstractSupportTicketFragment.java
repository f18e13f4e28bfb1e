/*
 * Lets the user type a support message and send it as a ticket. The view's button gets a
 * SupportTicketClickListener built with this fragment. submitTicket hides the keyboard and rejects
 * a blank message with a field error. Otherwise it builds a body from the message, the user agent
 * and the device build fields, wraps it in a POST request and passes it to the subclass's
 * startRequest. The returned worker fragment is added under its class name unless a fragment with
 * that tag already exists.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meldelia.levelup.core.model.Ticket;
import com.meldelia.levelup.core.model.factory.json.TicketJsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.RequestUtils;
import com.meldelia.levelup.core.net.request.factory.AbstractRequestFactory;
import com.meldelia.levelup.core.net.request.factory.TicketRequestFactory;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.util.SearchViewUtils;
import com.meldelia.levelup.ui.util.ViewFinder;

/** Fragment for filing a support ticket. */
public abstract class AbstractSupportTicketFragment extends Fragment {

    /**
     * Validates the entered text and, if it is not blank, submits it as a support ticket together
     * with information about the device.
     */
    void submitTicket() {
        final View view = getView();
        if (view != null) {
            SearchViewUtils.hideKeyboard(view);
        }

        final EditText ticketField = ViewFinder.findViewOrThrow(view, android.R.id.text1);
        // Trimming comes first, so a message of only spaces or newlines becomes empty and is
        // rejected below; sanitize then runs on the trimmed text.
        final String message = CoreUtils.sanitize(ticketField.getText().toString().trim());
        final boolean isValid;

        // For a blank message the field shows the error and takes focus, and nothing is sent.
        if (TextUtils.isEmpty(message)) {
            ticketField.setError(getString(StringResourceIds.levelup_global_error_field_cannot_be_blank));
            ticketField.requestFocus();
            isValid = false;
        } else {
            // Clearing the error removes any message left over from an earlier blank submission.
            ticketField.setError(null);
            isValid = true;
        }

        final Context context = getActivity();

        // A null activity, as when the fragment is detached, skips sending even when the message
        // is valid.
        if (isValid && context != null) {
            final AbstractRequestFactory requestFactory =
                    new TicketRequestFactory(context, new AccessTokenCacheRetriever());
            // Each Build field goes on its own line after a label, so the ticket body carries the
            // device details along with the user's text.
            final String buildInfo = "\nBrand:" + Build.BRAND + "\nDevice:" + Build.DEVICE + "\nDisplay:" + Build.DISPLAY
                    + "\nFingerprint:" + Build.FINGERPRINT + "\nHardware:" + Build.HARDWARE + "\nID:" + Build.ID
                    + "\nManufacturer:" + Build.MANUFACTURER + "\nModel:" + Build.MODEL + "\nProduct:" + Build.PRODUCT
                    + "\nTags:" + Build.TAGS + "\nType:" + Build.TYPE + "\nUser:" + Build.USER + "\nVersion.Release:"
                    + Build.VERSION.RELEASE;
            // The body has the user's text first, then a separator, the user agent taken from the
            // application context, the fixed SDK version string and the build lines, in that
            // order.
            final String body = message
                    + CoreUtils.format("\n\n---\n%s\nLevelUp UISDK Version:%s\nAndroid Build Info\n---%s",
                    RequestUtils.getUserAgent(CoreUtils.getLevelUpContext(context.getApplicationContext())),
                    "5.2.1", buildInfo);
            // The request is built directly from the factory's mContext and mRetriever fields
            // rather than through a factory method. The worker returned by the subclass is what
            // performs it.
            final LevelUpWorkerFragment<?> worker = startRequest(new LevelUpRequest(requestFactory.mContext,
                    HttpMethod.POST, "v14", "tickets", null,
                    new TicketJsonFactory().toRequestSerializer(new Ticket(body)), requestFactory.mRetriever));

            // The tag check stops a second worker of the same class from being added while one is
            // attached. In that case the worker just returned by startRequest is never added.
            if (getFragmentManager().findFragmentByTag(worker.getClass().getName()) == null) {
                getFragmentManager().beginTransaction().add(worker, worker.getClass().getName())
                        .commit();
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(Layout.levelup_fragment_support_ticket, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The keyboard opens only on first creation; a restored fragment does not reopen it.
        if (savedInstanceState == null) {
            // first time here, show the keyboard for the ticket field.
            final View ticketField = ViewFinder.findViewOrThrow(view, android.R.id.text1);
            SearchViewUtils.showKeyboard(ticketField);
        }

        view.findViewById(android.R.id.button1).setOnClickListener(
                new SupportTicketClickListener(this));
    }

    /**
     * Start a request in a {@link LevelUpWorkerFragment} and return it.
     *
     * @param request The LevelUp request to start.
     * @return The worker fragment being used to perform the request.
     */
    public abstract LevelUpWorkerFragment<?> startRequest(AbstractRequest request);
}
