/*
 * Fetches an app's details for the permissions screen and reacts to that request's lifecycle. When
 * the request starts it hides the fragment's content. When it finishes it shows the content again
 * and starts a two-second countdown animation, whose finish listener reveals the buttons. A parsed
 * result fills in the app description, image and action-bar title. Each step finds the fragment by
 * the tag equal to its class name and does nothing if no such fragment is present.
 */
package com.meldelia.levelup.ui.fragment.connectedapps;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.actionbarsherlock.internal.nineoldandroids.animation.AnimatorSet;
import com.actionbarsherlock.internal.nineoldandroids.animation.ObjectAnimator;
import com.actionbarsherlock.internal.nineoldandroids.animation.ValueAnimator;
import com.meldelia.levelup.core.model.App;
import com.meldelia.levelup.core.model.factory.json.AppJsonFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.callback.AbstractErrorHandlingCallback;
import com.meldelia.levelup.ui.util.ViewUtils;
import com.meldelia.levelup.ui.view.CountdownProgressView;
import com.meldelia.levelup.ui.view.CountdownSetAnimatorListener;
import com.meldelia.levelup.ui.view.CountdownValueAnimatorListener;
import com.meldelia.levelup.ui.view.OnCountdownFinishedListener;
import com.meldelia.levelup.ui.view.WebImageView;

import java.util.concurrent.TimeUnit;

/**
 * Callback executed for app information.
 */
public class PermissionsRequestFragment$AppCallback extends AbstractErrorHandlingCallback {
    /**
     * CREATOR object.
     */
    public static final Parcelable.Creator<PermissionsRequestFragment$AppCallback> CREATOR =
            newCreator(PermissionsRequestFragment$AppCallback.class);

    /**
     * For Parcelable.
     */
    public PermissionsRequestFragment$AppCallback() {}

    /**
     * {@code CREATOR} constructor required by {@link Parcelable}.
     * @param in the parcel from which this is being created.
     */
    public PermissionsRequestFragment$AppCallback(final Parcel in) {
        super(in);
    }

    @Override
    protected final Parcelable processResponse(final Context context, final LevelUpResponse result) {
        // A response with no body gives a null result, which onResult ignores.
        return result.body == null ? null : new AppJsonFactory().from(result.body);
    }

    @Override
    protected final void onResult(final FragmentActivity activity, final Parcelable result) {
        final App app = (App) result;

        if (app == null) {
            return;
        }

        // The fragment must have been added under its class name as tag, otherwise none of these
        // updates happen.
        final PermissionsRequestFragment fragment = (PermissionsRequestFragment)
                activity.getSupportFragmentManager().findFragmentByTag(
                        PermissionsRequestFragment.class.getName());

        if (fragment == null) {
            return;
        }

        final View view = fragment.getView();
        final Resources resources = fragment.getResources();

        ((TextView) ViewUtils.findView(
                view, R.id.levelup_connected_apps_permissions_app_description)).setText(
                app.getDescription());

        final WebImageView appImageView = (WebImageView) ViewUtils.findView(view,
                R.id.levelup_connected_apps_permissions_app_image);

        final String imageUrl = app.getImageUrl();

        // Without an image URL the image view keeps whatever it showed before.
        if (imageUrl != null) {
            appImageView.setImageUrl(
                    imageUrl, CoreUtils.nonNull(fragment.imageLoader));
        }

        // The format takes two arguments: the host app's own name first, then the requesting app's
        // name.
        final String permissionsTitle = resources.getString(
                R.string.levelup_connected_apps_permissions_title_format,
                fragment.getString(R.string.app_name),
                app.getName());

        fragment.getSherlockActivity().getSupportActionBar().setTitle(permissionsTitle);
    }

    @Override
    public final void onRequestStarted(final FragmentActivity activity) {
        final PermissionsRequestFragment fragment = (PermissionsRequestFragment)
                activity.getSupportFragmentManager().findFragmentByTag(
                        PermissionsRequestFragment.class.getName());

        if (fragment != null) {
            // Content stays hidden while the app details load.
            PermissionsRequestFragment.hideContent(fragment);
        }
    }

    @Override
    public final void onRequestFinished(final FragmentActivity activity) {
        final PermissionsRequestFragment fragment = (PermissionsRequestFragment)
                activity.getSupportFragmentManager().findFragmentByTag(
                        PermissionsRequestFragment.class.getName());
        if (fragment == null) {
            return;
        }

        // Content is shown again whether or not the response parsed, so the buttons and countdown
        // become visible even on failure.
        PermissionsRequestFragment.showContent(fragment);
        final View view = fragment.getView();

        final CountdownProgressView progressView =
                (CountdownProgressView) ViewUtils.findView(
                        view, R.id.levelup_connected_apps_permissions_timeout);
        final Context context = fragment.getSherlockActivity();
        final OnCountdownFinishedListener listener =
                new CountdownFinishedListener(fragment, view, context);

        // The listener assignment and the animation start below must happen on the main looper;
        // any other thread gets an exception.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("This method must be called from the main thread");
        }
        // The countdown view holds this listener, which later hides the countdown and shows the
        // buttons.
        progressView.callback = listener;

        // Animates the view's angle property through two full turns, 0 to 720 degrees, at a
        // constant rate.
        final ObjectAnimator spinner = ObjectAnimator.ofInt(progressView, "angle", 0, 720);
        spinner.setDuration(2000L);
        // The spin restarts from the beginning on each repeat, and repeats forever.
        spinner.setRepeatMode(ValueAnimator.RESTART);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setInterpolator(new LinearInterpolator());

        // The countdown value falls from 2 to 0 over two seconds, for example 2 at the start, 1
        // after one second and 0 at the end.
        final ObjectAnimator countdown = ObjectAnimator.ofInt(progressView, "countdownValue", 2, 0);
        countdown.setDuration(TimeUnit.SECONDS.toMillis(2L));
        countdown.setInterpolator(new LinearInterpolator());
        countdown.addListener(new CountdownValueAnimatorListener(progressView, spinner));

        final AnimatorSet setAnim = new AnimatorSet();
        // The set's duration is applied to both children, so the spinner's two-second cycle and
        // the countdown both run for exactly two seconds together.
        setAnim.setDuration(TimeUnit.SECONDS.toMillis(2));
        setAnim.addListener(new CountdownSetAnimatorListener(progressView));
        setAnim.playTogether(spinner, countdown);

        setAnim.start();
    }
}
