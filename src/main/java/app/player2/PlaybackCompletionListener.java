/*
 * Handles the end of a track by resetting the current song's saved progress, then moves to the
 * next song when the library holds more than one, or ends playback otherwise.
 */
package app.player2;

import android.media.MediaPlayer;

import app.media.MusicLibrary;
import app.model.Song;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final MusicPlayerController controller;

    public PlaybackCompletionListener(MusicPlayerController playerController) {
        this.controller = playerController;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {

        // MusicLibrary.currentSong must be set when a track completes, because a null value throws
        // here before the controller is reached.
        Song current = MusicLibrary.currentSong;
        current.audioProgress = 0.0f;
        current.audioProgressSec = 0;

        if(!MusicLibrary.songs.isEmpty() && MusicLibrary.songs.size() > 1)
            this.controller.skipNext(true);
        else
            this.controller.finishPlayback(true);
    }
}
