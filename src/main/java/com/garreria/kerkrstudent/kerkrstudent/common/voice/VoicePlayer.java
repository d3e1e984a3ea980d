/*
 * A single instance, built from the application context, holds at most one MediaPlayer. play drops
 * any current player, builds a new one and prepares it asynchronously, and onPrepared then starts
 * it. Completion, error and stop each release the player before telling the listener, so isPlaying
 * is already false when the listener runs.
 */
package com.garreria.kerkrstudent.kerkrstudent.common.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays a teacher's voice note with MediaPlayer, one at a time; the voice id is the note's url.
 * The one listener is told when a note ends, is stopped, or cannot be played.
 */
public class VoicePlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    private static VoicePlayer instance;
    private final Context context;
    private MediaPlayer player;
    private String voiceId;
    private VoiceListener listener;

    private VoicePlayer(Context context) {
        // Keeps only the application context, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized VoicePlayer getInstance(Context context) {
        if (instance == null) {
            instance = new VoicePlayer(context);
        }
        return instance;
    }

    public void setVoiceListener(VoiceListener listener) {
        this.listener = listener;
    }

    /** True from play until the note ends, is stopped or fails. */
    public boolean isPlaying() {
        return player != null;
    }

    public void play(String voiceId) {
        // Starting a new note drops the old one without calling onVoiceCancel; the listener hears
        // only about the new note.
        release();
        this.voiceId = voiceId;
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(context, Uri.parse(voiceId));
            player.prepareAsync();
        } catch (Exception e) {
            release();
            // A bad data source fails here synchronously, while playback errors arrive later
            // through onError.
            if (listener != null) listener.onVoiceError(e);
        }
    }

    public void stop() {
        // With no player, such as after a note has ended, stop does nothing and the listener hears
        // nothing.
        if (player == null) return;
        release();
        if (listener != null) listener.onVoiceCancel();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Read before release, because a released player can no longer report its duration.
        long duration = mp.getDuration();
        release();
        if (listener != null) listener.onVoiceComplete(duration, voiceId);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        release();
        if (listener != null) listener.onVoiceError(new IllegalStateException("MediaPlayer error " + what + "/" + extra));
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public interface VoiceListener {
        void onVoiceProgress(long currentMilliseconds, String filePath);

        void onVoiceCancel();

        void onVoiceComplete(long milliseconds, String filePath);

        void onVoiceError(Exception e);
    }
}
