package app.model;

/**
 * One song of the device's music: the media store's row, the player's progress in it and the
 * list's selection mark. Saved as JSON under "lastplaysong".
 */
public class Song {
    public int id;
    public int albumId;
    public String artist;
    public String title;
    public String path;
    public String displayName;
    /** Length in seconds, as text. */
    public String duration;
    /** Played fraction, 0..1. */
    public float audioProgress;
    /** Played seconds. */
    public int audioProgressSec;
    /** The file's modification time, for sorting. */
    public long sortKey;
    public boolean selected;

    /** durationMs is the media store's DURATION, in milliseconds. */
    public Song(int id, int albumId, String artist, String title, String path, String displayName, String durationMs) {
        this.id = id;
        this.albumId = albumId;
        this.artist = artist;
        this.title = title;
        this.path = path;
        this.displayName = displayName;
        this.duration = durationMs == null ? "0" : String.valueOf(Long.parseLong(durationMs) / 1000L);
    }

    public Song(int id, int albumId, String artist, String title, String path, String displayName, String durationMs, long modifiedDate) {
        this(id, albumId, artist, title, path, displayName, durationMs);
        this.sortKey = modifiedDate;
    }
}
