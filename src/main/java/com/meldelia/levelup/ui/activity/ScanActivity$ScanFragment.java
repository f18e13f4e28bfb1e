/*
 * Barcode-scan fragment on top of AbstractScanFragment. It inflates its layout and gives the base
 * class the frame that holds the camera preview. The first decoded result triggers sound or
 * vibration feedback according to the ringer mode, stores the parsed text as a row in the scans
 * content provider, opens the claim activity and finishes. The BeepPlayer lives from view creation
 * to view destruction, and its media player is released at that point. A camera failure shows one
 * error dialog at most.
 */
package com.meldelia.levelup.ui.activity;

import android.content.ContentValues;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meldelia.levelup.app.scan.ui.decode.BeepPlayer;
import com.meldelia.levelup.app.scan.ui.fragment.AbstractScanFragment;
import com.meldelia.levelup.core.storage.provider.ScansColumns;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Implementation of {@link AbstractScanFragment}.
 */
public class ScanActivity$ScanFragment extends AbstractScanFragment {

    /**
     * The feedback player instance.
     */
    private BeepPlayer feedback;

    /**
     * Whether or not we have handled a scan result yet. (Set when we get a
     * result, never reverted.) Ensures we don't try to handle a result more
     * than once per use of this activity.
     */
    private boolean resultHandled;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(Layout.levelup_fragment_scan, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The player is built from the application context and is replaced each time the view is
        // recreated.
        feedback = new BeepPlayer(getActivity().getApplicationContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // feedback is set to null after its media player is released, so a later call does not
        // release it again.
        if (null != feedback) {
            if (null != feedback.mediaPlayer) {
                feedback.mediaPlayer.release();
            }
            feedback = null;
        }
    }

    @Override
    public final FrameLayout getPreviewContainer() {
        // getView() must be non-null here, so this is only valid between onCreateView and
        // onDestroyView.
        return (FrameLayout) getView()
                .findViewById(ResourceIds.levelup_fragment_content);
    }

    /**
     * feedback is used without a null check, so this may only be called while the view exists.
     */
    @Override
    public final void handleResult(final com.google.zxing.Result result) {
        if (!resultHandled) {
            // The flag is set before any other work, so decodes that arrive while this result is
            // being handled are ignored.
            resultHandled = true;

            // Beep only in normal ringer mode; vibrate in normal or vibrate mode.
            if (null != feedback.mediaPlayer
                    && AudioManager.RINGER_MODE_NORMAL == feedback.audioManager.getRingerMode()) {
                feedback.mediaPlayer.start();
            }

            // Vibration is separate from the beep: in vibrate mode there is no sound but the
            // device vibrates for 200 ms, and in silent mode there is neither.
            if (null != feedback.vibrator) {
                final int ringerMode = feedback.audioManager.getRingerMode();
                if (AudioManager.RINGER_MODE_NORMAL == ringerMode
                        || AudioManager.RINGER_MODE_VIBRATE == ringerMode) {
                    feedback.vibrator.vibrate(200L);
                }
            }

            // The ZXing parser turns the raw result into its display text, and that string is what
            // gets stored.
            final String barcodeScannerStringContents = com.google.zxing.client.result.ResultParser
                    .parseResult(result).getDisplayResult().toString();

            final ContentValues contentValuesScan = ScansColumns.toContentValues(
                    barcodeScannerStringContents);

            // The scan row is inserted before the claim activity starts, so it is already in the
            // provider when the claim screen opens.
            getActivity().getContentResolver().insert(
                    ScansColumns.getContentUri(getActivity()), contentValuesScan);

            startActivity(IntentFactory.createIntentForResource(getActivity(),
                    StringResourceIds.levelup_activity_claim));

            getActivity().finish();
        }
    }

    @Override
    public final void onCameraUnavailable() {
        // The tag lookup stops repeated camera failures from stacking several copies of the
        // dialog.
        if (null == getFragmentManager()
                .findFragmentByTag(ScanActivity$CameraBasicDialogFragment.class.getName())) {
            new ScanActivity$CameraBasicDialogFragment().show(getFragmentManager(),
                    ScanActivity$CameraBasicDialogFragment.class.getName());
        }
    }

}
