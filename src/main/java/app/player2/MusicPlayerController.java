/*
 * Plays audio files for the whole app through one shared instance, with its queue and current song
 * kept in MusicLibrary's static fields. Every way of starting a song (playSongs, play for a new
 * song, skipNext, skipPrevious, a repeat) ends in load, which replaces the MediaPlayer and then
 * calls started. started posts progressTask every second on the main thread, rebuilds the
 * notification and posts the playing state on AudioEventBus. pause removes that task again. Each
 * of these refreshes the notification, whose buttons send broadcasts to
 * MaxVideoMusicPlayerReceiver.
 */
package app.player2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import app.media.MusicLibrary;
import app.model.Song;
import videoconvert.convert.videoconvert.MusicPlayer.AudioPlayer.Utils.AudioEventBus;
import videoconvert.convert.videoconvert.MusicPlayer.AudioPlayer.Utils.MaxVideoMusicPlayerReceiver;
import videoconvert.convert.videoconvert.MyApplication;
import videoconvert.convert.videoconvert.R;

/**
 * The one music player: its MediaPlayer, the queue in MusicLibrary, repeat and shuffle, volume and
 * seeking, the player notification, and the last song saved in the "DMPlayer" preferences.
 */
public final class MusicPlayerController {
    /**
     * The notification's actions are this prefix followed by "previous", "play", "pause", "next"
     * or "close".
     */
    public static final String ACTION_PREFIX = "videoconvert.convert.videoconvert.musicplayer.";
    public static final int NOTIFICATION_ID = 5151;

    /** Repeat: 1 plays the song again when it ends, 0 goes on with the queue. */
    public static int repeatMode = 0;
    /** Shuffle: the queue is played in MusicLibrary.queuedSongs' shuffled order. */
    public static boolean shuffleEnabled = false;

    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    private static MusicPlayerController instance;

    public MediaPlayer mediaPlayer;
    /** True while nothing plays (paused, or not started): the screens then show the play button. */
    public boolean isPaused = true;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself only while isPaused is false, so at most one update runs per second; pause
     * and load remove it and started posts it again.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (!isPaused) {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public static MusicPlayerController getInstance() {
        if (instance == null) {
            instance = new MusicPlayerController();
        }
        return instance;
    }

    public final void setCurrentSong(Song song) {
        MusicLibrary.currentSong = song;
    }

    /** Plays song with list as the queue. */
    public final void playSongs(ArrayList<Song> list, Song song) {
        // The caller's list is copied. queuedSongs is emptied, so without shuffle queue() falls
        // back to songs, and turning shuffle on later still uses songs until the next playSongs.
        MusicLibrary.songs = new ArrayList<>(list);
        MusicLibrary.queuedSongs = new ArrayList<>();
        if (shuffleEnabled) {
            MusicLibrary.queuedSongs = new ArrayList<>(list);
            Collections.shuffle(MusicLibrary.queuedSongs);
        }
        load(song);
    }

    /** Resumes song when it is the one loaded, otherwise loads and starts it. */
    public final void play(Song song) {
        if (song == null) {
            return;
        }
        // Songs are matched by path, so a different Song object with the same path resumes rather
        // than reloads.
        if (mediaPlayer == null || MusicLibrary.currentSong == null || !song.path.equals(MusicLibrary.currentSong.path)) {
            load(song);
            return;
        }
        mediaPlayer.start();
        started();
    }

    public final void pause(Song song) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // Set even when nothing was playing, so the screens and notification always show the play
        // button afterwards.
        isPaused = true;
        handler.removeCallbacks(progressTask);
        updateProgress();
        saveState(MyApplication.appContext);
        showNotification();
        // The Boolean is the paused flag; started posts FALSE.
        AudioEventBus.getInstance().post(AudioEventBus.PLAYBACK_STATE, song, Boolean.TRUE);
    }

    /** Next in the queue; at a song's end (fromCompletion) repeat plays it again and the queue's end stops. */
    public final void skipNext(boolean fromCompletion) {
        Song current = MusicLibrary.currentSong;
        // Progress is reset first because load seeks to audioProgressSec; without it the repeated
        // song would resume where it was saved.
        if (fromCompletion && repeatMode == 1 && current != null) {
            current.audioProgressSec = 0;
            load(current);
            return;
        }
        ArrayList<Song> queue = queue();
        if (queue.isEmpty()) {
            return;
        }
        // A song not in the queue gives -1, so (-1 + 1) % size picks the first song. With 3 songs,
        // index 2 wraps to 0 unless this is a completion.
        int index = indexOf(queue, current);
        if (fromCompletion && index == queue.size() - 1) {
            finishPlayback(false);
            return;
        }
        load(queue.get((index + 1) % queue.size()));
    }

    public final void skipPrevious() {
        ArrayList<Song> queue = queue();
        if (queue.isEmpty()) {
            return;
        }
        int index = indexOf(queue, MusicLibrary.currentSong);
        // Index 0 or -1 wraps to the last song: with 4 songs, index 0 loads index 3.
        load(queue.get(index <= 0 ? queue.size() - 1 : index - 1));
    }

    /** The end of playback: with repeat on (fromCompletion) the song plays again, otherwise it stops at its start. */
    public final void finishPlayback(boolean fromCompletion) {
        Song current = MusicLibrary.currentSong;
        if (fromCompletion && repeatMode == 1 && current != null) {
            load(current);
            return;
        }
        if (mediaPlayer != null) {
            // Seeking to 0 before pause makes the updateProgress inside pause read position 0.
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
        }
        pause(current);
        if (current != null) {
            current.audioProgress = 0.0F;
            current.audioProgressSec = 0;
            saveState(MyApplication.appContext);
            AudioEventBus.getInstance().post(AudioEventBus.PROGRESS_CHANGED, current);
        }
    }

    public final void seekToFraction(float fraction) {
        if (mediaPlayer == null) {
            return;
        }
        // fraction is a share of the duration in milliseconds: 0.25 of 200000 ms seeks to 50000
        // ms.
        mediaPlayer.seekTo((int) (mediaPlayer.getDuration() * fraction));
        updateProgress();
    }

    public final void setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public final void saveState(Context context) {
        if (MusicLibrary.currentSong != null) {
            // Mode 0 is private to the app. The whole Song, with its progress fields, is stored as
            // JSON under "lastplaysong".
            context.getSharedPreferences("DMPlayer", 0).edit()
                    .putString("lastplaysong", new Gson().toJson(MusicLibrary.currentSong)).apply();
        }
    }

    /** Stops playback, releases the player and removes the notification. */
    public final void close(Context context) {
        // pause updates progress and saves first, while the player still exists; the notification
        // it posts is then cancelled.
        pause(MusicLibrary.currentSong);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    private void load(Song song) {
        if (song == null) {
            return;
        }
        // Removed before release so the progress task cannot query the player being released.
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Set before preparing, so a file that fails to load still becomes the current song.
        MusicLibrary.currentSong = song;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(song.path);
            // prepare is synchronous and blocks the calling thread until the file is ready.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            if (song.audioProgressSec > 0) {
                // Saved seconds become milliseconds: 42 seeks to 42000.
                mediaPlayer.seekTo(song.audioProgressSec * 1000);
            }
            mediaPlayer.start();
        } catch (Exception e) {
            // On a failure only isPaused changes: no save, no SONG_CHANGED event and no
            // notification update follow.
            e.printStackTrace();
            isPaused = true;
            return;
        }
        saveState(MyApplication.appContext);
        AudioEventBus.getInstance().post(AudioEventBus.SONG_CHANGED, song);
        started();
    }

    private void started() {
        isPaused = false;
        // Removing before posting keeps a single pending task when started is called repeatedly.
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, 1000L);
        showNotification();
        AudioEventBus.getInstance().post(AudioEventBus.PLAYBACK_STATE, MusicLibrary.currentSong, Boolean.FALSE);
    }

    private void updateProgress() {
        Song song = MusicLibrary.currentSong;
        if (mediaPlayer == null || song == null) {
            return;
        }
        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        // Integer division drops the fraction: 65400 ms of 200000 gives 65 seconds and progress
        // 0.327.
        song.audioProgressSec = position / 1000;
        // A duration of 0 or less gives progress 0 instead of dividing by it.
        song.audioProgress = duration > 0 ? (float) position / duration : 0.0F;
        AudioEventBus.getInstance().post(AudioEventBus.PROGRESS_CHANGED, song);
    }

    private ArrayList<Song> queue() {
        // The shuffled list is used only when shuffle is on and playSongs has filled it.
        return shuffleEnabled && !MusicLibrary.queuedSongs.isEmpty() ? MusicLibrary.queuedSongs : MusicLibrary.songs;
    }

    private static int indexOf(ArrayList<Song> queue, Song song) {
        // A null song skips the loop and gives -1.
        for (int i = 0; song != null && i < queue.size(); i++) {
            if (queue.get(i).path.equals(song.path)) {
                return i;
            }
        }
        return -1;
    }

    private void showNotification() {
        Context context = MyApplication.appContext;
        Song song = MusicLibrary.currentSong;
        if (context == null || song == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26; creating the same channel again changes nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("music_player", "Music player", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "music_player")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(song.title)
                .setContentText(song.artist)
                .setOngoing(!isPaused)
                .addAction(0, "Previous", action(context, "previous"));
        if (isPaused) {
            builder.addAction(0, "Play", action(context, "play"));
        } else {
            builder.addAction(0, "Pause", action(context, "pause"));
        }
        builder.addAction(0, "Next", action(context, "next"))
                .addAction(0, "Close", action(context, "close"));
        // The fixed id replaces the earlier notification instead of adding one.
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private static PendingIntent action(Context context, String name) {
        Intent intent = new Intent(ACTION_PREFIX + name).setClass(context, MaxVideoMusicPlayerReceiver.class);
        // The action name gives both the intent action and the request code, so each button gets
        // its own PendingIntent.
        return PendingIntent.getBroadcast(context, name.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
