package com.meldelia.levelup.app.scan.ui.decode;

import android.media.MediaPlayer;

/**
 * Rewinds the player when playback completes so it can be played again.
 */
final class RewindOnCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public void onCompletion(final MediaPlayer player) {
        // Seeking back to 0 lets the same prepared player beep again without preparing it a second
        // time.
        player.seekTo(0);
    }
}
