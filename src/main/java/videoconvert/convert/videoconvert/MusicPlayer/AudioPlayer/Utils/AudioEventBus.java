package videoconvert.convert.videoconvert.MusicPlayer.AudioPlayer.Utils;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * The player's events to the screens: a listener registers for each event it wants, and the
 * player posts them on the main thread.
 */
public final class AudioEventBus {
    /** args: the song, then a Boolean that is true while playback is paused. */
    public static final int PLAYBACK_STATE = 1;
    public static final int SONG_CHANGED = 2;
    public static final int SONG_STOPPED = 3;
    public static final int PROGRESS_CHANGED = 4;
    public static final int SERVICE_CONNECTED = 5;

    public interface Listener {
        void onPlaybackEvent(int event, Object... args);
    }

    private static final AudioEventBus instance = new AudioEventBus();

    private final SparseArray<ArrayList<Listener>> listeners = new SparseArray<>();

    public static AudioEventBus getInstance() {
        return instance;
    }

    public final void register(int event, Listener listener) {
        ArrayList<Listener> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(event, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public final void unregister(int event, Listener listener) {
        ArrayList<Listener> list = listeners.get(event);
        if (list != null) {
            list.remove(listener);
        }
    }

    public final void post(int event, Object... args) {
        ArrayList<Listener> list = listeners.get(event);
        if (list == null) {
            return;
        }
        for (Listener listener : new ArrayList<>(list)) {
            listener.onPlaybackEvent(event, args);
        }
    }
}
