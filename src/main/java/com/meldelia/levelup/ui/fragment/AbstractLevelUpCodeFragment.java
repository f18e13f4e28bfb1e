package com.meldelia.levelup.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.meldelia.levelup.analytics.tip.TipAnalytics;
import com.meldelia.levelup.core.model.PaymentToken;
import com.meldelia.levelup.core.model.qr.LevelUpCode;
import com.meldelia.levelup.core.model.tip.PercentageTip;
import com.meldelia.levelup.core.model.tip.Tip;
import com.meldelia.levelup.core.util.BuildFlags;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.IntegerIds;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.util.FakePaymentTokens;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.QrBitmapFactory;

import java.util.concurrent.TimeUnit;

/**
 * A fragment that displays a payment token encoded as a LevelUp code along with available tip
 * values. When a tip value is selected, the displayed code will be updated to reflect that tip
 * value.
 */
public abstract class AbstractLevelUpCodeFragment extends AbstractQrCodeFragment
        implements LegacyLocationListener, LocationsListener {
    /**
     * One ID shared by every instance of this class, fixed when the class is loaded; the loader
     * started in onResume() is keyed on it.
     */
    private static final int loaderId = IdGenerator.generateViewId();

    private static final String appLockedKey = FragmentArgKeys.instanceStateKey(
            AbstractLevelUpCodeFragment.class, "mIsAppLocked"); //$NON-NLS-1$
    private static final String tipKey = FragmentArgKeys.instanceStateKey(
            AbstractLevelUpCodeFragment.class, "mTip"); //$NON-NLS-1$
    private final LevelUpCodeLoaderCallbacks loaderCallbacks = new LevelUpCodeLoaderCallbacks(this);

    /**
     * Starts locked, so shouldShowCode() stays false until setListVisible(false) arrives. A
     * restored state keeps its saved value and falls back to locked when the key is absent.
     */
    private boolean appLocked = true;

    /**
     * The current payment token for this fragment to display. If null, no code will be displayed.
     */
    PaymentToken paymentToken;
    int embeddedColor = Color.WHITE;

    /**
     * The current tip for this fragment to display. If null, no code will be displayed. {@link
     * PercentageTip} is the default.
     */
    private Tip<?> tip;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // This runs before super.onCreate(), so mCodeSource is already the fake source during the
        // superclass setup. When no fake token is stored, mCodeSource is left unchanged.
        if (BuildFlags.fakePaymentsEnabled) {
            final String fakePaymentToken = FakePaymentTokens.getFakePaymentToken(CoreUtils
                    .checkNotNull(getActivity()));
            if (null != fakePaymentToken) {
                mCodeSource = new FakeCodeSource(new QrBitmapFactory(), fakePaymentToken);
            }
        }

        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            appLocked = savedInstanceState.getBoolean(appLockedKey, true);
            // A saved state without the tip key gives a null tip, which keeps the code hidden.
            tip = savedInstanceState.getParcelable(tipKey);
        } else {
            // A fresh fragment starts at a zero percent tip, so the tip check in shouldShowCode()
            // passes from the start.
            tip = new PercentageTip(0);
        }

        embeddedColor =
                CoreUtils.checkNotNull(getActivity()).getResources().getInteger(IntegerIds
                        .levelup_qr_code_embedded_color_default);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(Layout.levelup_fragment_code, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keep-screen-on lasts only while the fragment is resumed; onPause() undoes it.
        setKeepScreenOn(true);
        getLoaderManager().initLoader(loaderId, null, loaderCallbacks);
    }

    @Override
    public void onPause() {
        super.onPause();
        setKeepScreenOn(false);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(appLockedKey, appLocked);
        outState.putParcelable(tipKey, tip);
    }

    @Override
    public final void refresh() {
        final AbstractLevelUpCodeFragment$KeepScreenOnFragment fragment =
                (AbstractLevelUpCodeFragment$KeepScreenOnFragment) getChildFragmentManager()
                .findFragmentByTag(
                        AbstractLevelUpCodeFragment$KeepScreenOnFragment.class.getName());
        // When no keep-screen-on child is found, as after onPause(), refresh does nothing.
        if (null != fragment) {
            fragment.resetIdleTimeout();
        }
    }

    @Override
    public final void setListVisible(final boolean app) {
        // Throws AssertionError off the main thread, because refreshCode() touches views. The
        // parameter is the new lock state.
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            throw new AssertionError("This method must be called from the main thread"); //$NON-NLS-1$
        }
        // Only a real change reloads or hides the code. Repeating the current value does nothing.
        if (appLocked != app) {
            appLocked = app;
            refreshCode();
        }
    }

    /**
     * Update the tip currently displayed by this fragment. This will result in the code being reloaded.
     *
     * @param tip Tip to display on this fragment. Cannot be null.
     */
    public final void setTip(final Tip<?> tip) {
        // Analytics are recorded on every call, even when the tip is unchanged.
        if (BuildFlags.tipTrackingEnabled) {
            TipAnalytics.recordTip(getActivity(), tip);
        }

        // An equal tip causes no reload. A null tip throws NullPointerException here.
        if (!tip.equals(this.tip)) {
            this.tip = tip;
            refreshCode();
        }
    }

    /**
     * @param paymentToken The {@link com.meldelia.levelup.core.model.PaymentToken} to use for
     *                     constructing a LevelUp code.
     * @param embeddedColor An ARGB-format color to encode in the code.
     * @param tip A tip to embed in the code.
     *
     * @return A String encoding a {@link com.meldelia.levelup.core.model.qr.LevelUpCode}.
     */
    private static String encodeCode(final PaymentToken paymentToken,
                                     final int embeddedColor, final Tip<?> tip) {

        return LevelUpCode.encodeLevelUpCode(paymentToken.getData(), embeddedColor, tip);
    }

    @Override
    protected final void onCodeLoaded() {
        final Tip<?> tip = this.tip;
        final PaymentToken token = paymentToken;
        if (null == token || null == tip) {
            return;
        }
        this.mCodeView.loadCode(encodeCode(token, embeddedColor, tip), mCodePresenter);

        final FragmentActivity activity = getActivity();
        // Only percentage tips are prefetched. Other tip types loop over an empty array.
        final int[] percentages =
                tip instanceof PercentageTip ? TipAnalytics.getTipPercentages(activity)
                        : new int[0];

        for (final int percentage : percentages) {
            // The current value is already loaded above, so it is skipped. Example: with
            // percentages {0, 15, 20} and a current tip of 15, codes for 0 and 20 are prefetched
            // with the same token and color.
            if (tip.getValue() != percentage) {
                CoreUtils.checkNotNull(mCodePresenter).prefetchCode(encodeCode(
                        CoreUtils.checkNotNull(paymentToken), embeddedColor,
                        tip.withValue(percentage)));
            }
        }
    }

    /**
     * @return {@code true} if a code should be shown.
     */
    @Override
    protected final boolean shouldShowCode() {
        // All three must hold: unlocked, a token, and a tip.
        return !appLocked && null != paymentToken && null != tip;
    }

    /**
     * Refresh the code, or hide it if necessary.
     */
    final void refreshCode() {
        if (shouldShowCode()) {
            onCodeLoaded();
            setContentShown(true);
        } else {
            setContentShown(false);
        }
    }

    private void setKeepScreenOn(final boolean screenOn) {
        AbstractLevelUpCodeFragment$KeepScreenOnFragment fragment =
                (AbstractLevelUpCodeFragment$KeepScreenOnFragment) getChildFragmentManager()
                .findFragmentByTag(
                        AbstractLevelUpCodeFragment$KeepScreenOnFragment.class.getName());

        if (screenOn) {
            // A child is created only when none is found under the class-name tag, so repeated
            // resumes never stack children.
            if (null == fragment) {
                fragment = new AbstractLevelUpCodeFragment$KeepScreenOnFragment();
                // The idle timeout is 10 minutes, which is 600,000 ms. After that, the child
                // clears the keep-screen-on flag.
                fragment.putIdleTimeout(new Bundle(), TimeUnit.MINUTES.toMillis(10));
                getChildFragmentManager().beginTransaction()
                        .add(fragment,
                                AbstractLevelUpCodeFragment$KeepScreenOnFragment.class.getName())
                        .commitAllowingStateLoss();
            }

            // Brightness is raised to 0.75 only when isScreenDim() reports the screen as too dim.
            if (isScreenDim()) {
                final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.screenBrightness = .75F;
                getActivity().getWindow().setAttributes(params);
            }
        } else {
            if (null != fragment) {
                getChildFragmentManager().beginTransaction().remove(fragment)
                        .commitAllowingStateLoss();
            }

            // -1 hands brightness control back to the system setting.
            final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            params.screenBrightness = -1F;
            getActivity().getWindow().setAttributes(params);
        }
    }

    /**
     * @return {@code true} if the device screen is too dim for barcode scanning, or if automatic
     * brightness is enabled on Lollipop or later.
     */
    private boolean isScreenDim() {

        boolean automatic = false;
        boolean hasEntry = false;
        float brightness = 0.0F;

        try {
            automatic =
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC ==
                            Settings.System.getInt(getActivity().getContentResolver(),
                                    Settings.System.SCREEN_BRIGHTNESS_MODE);

            // With automatic brightness on Lollipop or later the screen always counts as dim.
            // Below Lollipop, automatic mode always counts as not dim.
            hasEntry = automatic
                    && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;

            // Scales the 0 to 255 setting to the 0 to 1 range. Example: 128 / 255 ≈ 0.50, which is
            // below 0.75 and so counts as dim.
            brightness =
                    Settings.System.getInt(getActivity().getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS) / 255.0F;
        } catch (final Settings.SettingNotFoundException ignored) {
            // Continue with the values read so far.
        }

        return hasEntry || (!automatic && .75F > brightness);
    }
}
