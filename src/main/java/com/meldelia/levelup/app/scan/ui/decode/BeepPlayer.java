package com.meldelia.levelup.app.scan.ui.decode;

import android.Manifest;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.meldelia.levelup.core.util.Permissions;
import com.meldelia.levelup.res.Raw;

import java.io.IOException;

/**
 * Encapsulates the beep and vibration of the barcode scanner.
 */
public final class BeepPlayer {

    /**
     * Plays the beep. {@code null} if the beep could not be prepared.
     */
    public final MediaPlayer mediaPlayer;

    /**
     * The {@link AudioManager}, used to check the volume.
     */
    public final AudioManager audioManager;

    /**
     * The {@link Vibrator}. {@code null} if the app lacks the vibrate permission.
     */
    public final Vibrator vibrator;

    /**
     * Constructor.
     * 
     * @param context An Android {@link Context}.
     */
    public BeepPlayer(final Context context) {
        mediaPlayer = createMediaPlayer(context);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (Permissions.hasPermission(context, Manifest.permission.VIBRATE)) {
            // Without VIBRATE the service is not fetched, so callers must check for null.
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        } else {
            vibrator = null;
        }
    }

    /**
     * Create a {@link MediaPlayer} that plays our beep for scan results.
     * 
     * @param context An Android {@link Context}.
     * @return The {@link MediaPlayer}, or {@code null} if it could not be prepared.
     */
    private static MediaPlayer createMediaPlayer(final Context context) {
        final MediaPlayer mediaPlayer = new MediaPlayer();
        // The music stream is used, so the beep follows the media volume.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new RewindOnCompletionListener());
        final AssetFileDescriptor file =
                context.getResources().openRawResourceFd(Raw.beep);
        MediaPlayer mp;
        try {
            mediaPlayer.setDataSource(file.getFileDescriptor(),
                    file.getStartOffset(),
                    file.getLength());
            // The descriptor is closed only after a successful setDataSource, so an exception
            // leaves it open.
            file.close();
            mediaPlayer.setVolume(1.0F, 1.0F);
            mediaPlayer.prepare();
            mp = mediaPlayer;
        } catch (final IOException ioe) {
            // Any IOException leaves the player unprepared; callers get null and play no sound.
            mp = null;
        }
        return mp;
    }
}
