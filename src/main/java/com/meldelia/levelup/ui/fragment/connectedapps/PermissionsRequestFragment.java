/*
 * Shows a pending permissions request and lets the user accept or reject it. The request arrives
 * as a fragment argument, can be replaced from saved state, and is overwritten when a submission
 * returns an updated request. When the view is created, it fills in the button texts, the
 * description and a bulleted permission list. It also starts a cached fetch of the requesting
 * app's details, handled by the app callback class. That fetch hides the content while loading and
 * then runs a countdown before the buttons appear. Clicks go to the submit callback, which shows a
 * toast and informs the listener.
 */
package com.meldelia.levelup.ui.fragment.connectedapps;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.BulletSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.meldelia.levelup.core.model.Permission;
import com.meldelia.levelup.core.model.PermissionsRequest;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.request.factory.AbstractRequestFactory;
import com.meldelia.levelup.core.net.request.factory.AppRequestFactory;
import com.meldelia.levelup.core.storage.provider.AppsContract;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.util.KeyUtils;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.fragment.AbstractContentFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.loader.ImageLoaderFactory;
import com.meldelia.levelup.ui.util.ViewUtils;
import com.meldelia.levelup.ui.view.SecureButton;

/**
 * Fragment controlling displaying permissions requests and responding to user interaction.
 */
public class PermissionsRequestFragment extends AbstractContentFragment {
    /**
     * The {@link #request} argument.
     */
    private static final String REQUEST_ARGUMENT_KEY = KeyUtils.getArgumentKey(
            PermissionsRequestFragment.class, "mRequest");
    /**
     * The request in {@link #onSaveInstanceState(Bundle)}.
     */
    private static final String REQUEST_STATE_KEY = KeyUtils.getInstanceStateKey(
            PermissionsRequestFragment.class, "mRequest");
    /**
     * The {@link PermissionsRequestListener}. Set this back to null in {@link #onDestroy()}.
     */
    public PermissionsRequestListener listener;
    /**
     * The image loader.
     */
    ImageLoader imageLoader;
    /**
     * The permissions request. We get this from the argument bundle, the saved instance state,
     * or the latest response from the API (once we update it).
     */
    PermissionsRequest request;
    /**
     * The click listener.
     */
    private final View.OnClickListener buttonClickListener = new ButtonClickListener(this);

    /**
     * Hides the content of the given fragment.
     *
     * @param fragment the fragment to update.
     */
    static void hideContent(final PermissionsRequestFragment fragment) {
        fragment.setContentShown(false);
    }

    /**
     * Shows the content of the given fragment.
     *
     * @param fragment the fragment to update.
     */
    static void showContent(final PermissionsRequestFragment fragment) {
        fragment.setContentShown(true);
    }

    /**
     * Add the required request argument to the given bundle and set it as the arguments. You
     * must provide the request.
     *
     * @param args must not be null.
     * @param request the request to show.
     */
    public final void putRequestArguments(final Bundle args, final PermissionsRequest request) {
        // The fragment keeps this same bundle object, so the request put into it afterwards is
        // still there when onAttach reads it.
        super.setArguments(args);
        args.putParcelable(REQUEST_ARGUMENT_KEY, request);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // A missing bundle or a missing request both end in the exception below, so the fragment
        // cannot be attached without a request.
        final Bundle args = getArguments();
        final PermissionsRequest argRequest =
                args != null ? (PermissionsRequest) args.getParcelable(REQUEST_ARGUMENT_KEY) : null;

        if (argRequest == null) {
            throw new IllegalArgumentException(CoreUtils.format(
                    "Argument %s required", REQUEST_ARGUMENT_KEY));
        } else {
            request = argRequest;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAttach runs first, so a saved request replaces the argument; this keeps a request that
        // was updated by a submission across re-creation.
        if (savedInstanceState != null) {
            final PermissionsRequest requestState =
                    savedInstanceState.getParcelable(REQUEST_STATE_KEY);

            if (requestState != null) {
                request = requestState;
            }
        }

        // The image loader is created here, before onViewCreated, so the app callback always finds
        // it set.
        imageLoader = ImageLoaderFactory.create(CoreUtils.nonNull(getActivity()));
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        return inflater.inflate(
                R.layout.levelup_fragment_connected_apps_permissions,
                container,
                false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final PermissionsRequest currentRequest = request;
        // getView returns the view just inflated by onCreateView, the same one passed in as the
        // parameter.
        final View root = getView();

        final SecureButton acceptBt =
                (SecureButton) ViewUtils.findView(root, android.R.id.button1);
        acceptBt.setText(currentRequest.getAcceptText());
        acceptBt.setOnClickListener(buttonClickListener);
        // Only the accept button reports suspicious touches; the reject button has no such
        // handler.
        acceptBt.setOnSuspiciousTouchListener(new SuspiciousTouchListener(this));

        final SecureButton rejectBt =
                (SecureButton) ViewUtils.findView(root, android.R.id.button2);
        rejectBt.setText(currentRequest.getRejectText());
        rejectBt.setOnClickListener(buttonClickListener);

        ((TextView) ViewUtils.findView(
                root,
                R.id.levelup_connected_apps_permissions_description)).setText(getString(
                R.string.levelup_connected_apps_permissions_description_format,
                currentRequest.getDescription()));

        final ViewGroup permissionsList =
                (ViewGroup) ViewUtils.findView(root, R.id.levelup_connected_apps_permissions_list);

        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The list is cleared first, so a re-created view does not duplicate the permission rows.
        permissionsList.removeAllViews();

        for (final Permission permission : currentRequest.getPermissions()) {
            final View item =
                    CoreUtils.nonNull(inflater.inflate(
                            R.layout.levelup_list_item_permissions_request_permission,
                            permissionsList,
                            false));

            final TextView text =
                    (TextView) ViewUtils.findView(
                            item, R.id.levelup_connected_apps_permissions_permission_item);

            final SpannableString itemText = new SpannableString(permission.getDescription());
            // The bullet has an 8-pixel gap and spans the whole description text.
            itemText.setSpan(new BulletSpan(8), 0, itemText.length(), 0);

            text.setText(itemText);

            permissionsList.addView(item);
        }

        // The app id is read from the field here, because inside the block below the name request
        // means the local network request instead.
        final long appId = request.getAppId();

        // The fetch is skipped while a fragment tagged with the app callback's class name is
        // already present.
        if (getFragmentManager().findFragmentByTag(
                PermissionsRequestFragment$AppCallback.class.getName()) == null) {
            final Context applicationContext =
                    CoreUtils.nonNull(getActivity().getApplicationContext());

            final AbstractRequestFactory factory = new AppRequestFactory(applicationContext);
            // For an app id of 42, the path is apps/42, and the cache lookup below uses the
            // selection id=? with the argument "42".
            final LevelUpRequest request = new LevelUpRequest(factory.context, HttpMethod.GET,
                    "v15", CoreUtils.format("%s/%d", "apps", Long.valueOf(appId)), null, null);

            LevelUpWorkerFragment.startCachedRequest(CoreUtils.nonNull(getFragmentManager()),
                    request,
                    new PermissionsRequestFragment$AppCallback(),
                    AppsContract.getContentUri(applicationContext),
                    "id=?", new String[] { String.valueOf(appId) });
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current request, including any update from a submission, is what onCreate restores.
        outState.putParcelable(REQUEST_STATE_KEY, request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The submit callback checks the listener for null, so a result arriving after destruction
        // reaches no listener.
        listener = null;
    }
}
