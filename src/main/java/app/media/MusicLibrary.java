package app.media;

import java.util.ArrayList;

import app.model.Song;

/**
 * Static, so these lists live for the whole process and are shared by every caller.
 */
public final class MusicLibrary {
    /**
     * The list for all songs in library.
     */
    public static ArrayList<Song> songs = new ArrayList<>();

    /**
     * The list for the songs queued.
     */
    public static ArrayList<Song> queuedSongs = new ArrayList<>();

    /**
     * The current song.
     */
    public static Song currentSong;
}
