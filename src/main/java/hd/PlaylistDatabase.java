/*
 * Stores playlists in an SQLite database named PlaylistDB, version 1, through SQLiteOpenHelper,
 * which calls onCreate to build both tables the first time the database is opened. Songs belong to
 * a playlist only through the playlistId column of PlaylistAudios. addSongToPlaylist writes one
 * row per call, and loadSongs reads the rows back in insertion order, skipping files no longer on
 * disk. Each query closes its cursor in a finally block through closeCursor.
 */
package hd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;

import app.model.Song;

/**
 * The user's playlists: the PlayLists table (one row per playlist) and the PlaylistAudios table
 * (one row per song in a playlist) of the PlaylistDB database.
 */
public final class PlaylistDatabase extends SQLiteOpenHelper {

    public PlaylistDatabase(Context context) {
        super(context, "PlaylistDB", null, 1);
    }

    /**
     * Closes a cursor unless it is null or already closed, so any finally block can call it
     * without checks.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * True when at least one PlayLists row has exactly this name; several rows with the same name
     * also give true, and the name is bound as a query argument rather than pasted into the SQL.
     */
    public final boolean playlistExists(String name) {
        Cursor cursor = getWritableDatabase().rawQuery("Select _id from PlayLists where playlistname = ?", new String[]{name});
        try {
            return cursor.getCount() > 0;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Copies the song's fields into a new PlaylistAudios row; nothing checks whether the song is
     * already in the playlist, so a second call for the same song adds a second row.
     */
    public final void addSongToPlaylist(Song song, int playlistId) {
        ContentValues values = new ContentValues();
        values.put("playlistId", playlistId);
        values.put("audioId", song.id);
        values.put("album_id", song.albumId);
        values.put("artist", song.artist);
        values.put("title", song.title);
        values.put("display_name", song.displayName);
        values.put("duration", song.duration);
        values.put("path", song.path);
        getWritableDatabase().insert("PlaylistAudios", null, values);
    }

    /** The songs of one playlist whose files still exist, in the order they were added. */
    public final ArrayList<Song> loadSongs(int playlistId) {
        ArrayList<Song> songs = new ArrayList<>();
        // _id is AUTOINCREMENT, so ordering by it returns rows in the order addSongToPlaylist
        // inserted them.
        Cursor cursor = getWritableDatabase().rawQuery("Select * from PlaylistAudios where playlistId = ? ORDER BY _id ASC", new String[]{String.valueOf(playlistId)});
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
                // A row whose file was deleted or moved is left out of the result but stays in the
                // table.
                if (new File(path).exists()) {
                    // The duration column is parsed as a long and multiplied by 1000 before being
                    // passed as text: a stored "215" becomes "215000". A value that is not a
                    // number makes Long.parseLong throw NumberFormatException.
                    songs.add(new Song(cursor.getInt(cursor.getColumnIndexOrThrow("audioId")), cursor.getInt(cursor.getColumnIndexOrThrow("album_id")),
                            cursor.getString(cursor.getColumnIndexOrThrow("artist")), cursor.getString(cursor.getColumnIndexOrThrow("title")), path,
                            cursor.getString(cursor.getColumnIndexOrThrow("display_name")), "" + Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("duration"))) * 1000));
                }
            }
        } finally {
            closeCursor(cursor);
        }
        return songs;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; duration is stored as TEXT and path
        // is NOT NULL, which loadSongs relies on when it parses the duration and checks the file.
        db.execSQL("CREATE TABLE PlayLists (_id INTEGER PRIMARY KEY AUTOINCREMENT,playlistname TEXT NOT NULL,playlistaudiocount INTEGER NOT NULL DEFAULT 0);");
        db.execSQL("CREATE TABLE PlaylistAudios (_id INTEGER PRIMARY KEY AUTOINCREMENT,playlistId INTEGER NOT NULL,audioId INTEGER NOT NULL,album_id INTEGER NOT NULL,artist TEXT,title TEXT,display_name TEXT,duration TEXT NOT NULL,path TEXT NOT NULL);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
