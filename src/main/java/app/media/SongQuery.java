/*
 * Runs a MediaStore audio query chosen by a numeric source code and turns the rows into Song
 * objects. querySongs picks the URI, selection and sort order, stores the result in the shared
 * cursor field, and passes it to readSongs. readSongs reads every row and then closes that field
 * through closeCursor. The static listener holds the SongsCallback that receives loaded lists, and
 * instance is a volatile static slot for a shared object.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;

import app.model.Song;

/**
 * Queries songs from the media store.
 */
public final class SongQuery {
    /**
     * The singleton {@link SongQuery} instance.
     */
    public volatile static SongQuery instance;

    /**
     * The {@link SongsCallback} which will be invoked to return the loaded result.
     */
    public static SongsCallback listener;

    /**
     * The {@link Cursor} for library queries.
     */
    public Cursor cursor = null;

    /**
     * Closes the cursor from the last query, if there is one. A failure from close is logged, not
     * rethrown, and the field keeps its reference afterward.
     */
    public final void closeCursor() {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Log.e("tmessages", e.toString());
            }
        }
    }

    /**
     * The projection of {@link android.provider.MediaStore.Audio.AudioColumns} for library queries.
     */
    public final String[] projection = new String[]{
            MediaStore.Audio.AudioColumns._ID,
            MediaStore.Audio.AudioColumns.ARTIST,
            MediaStore.Audio.AudioColumns.ALBUM_ID,
            MediaStore.Audio.AudioColumns.TITLE,
            MediaStore.Audio.AudioColumns.DATA,
            MediaStore.Audio.AudioColumns.DISPLAY_NAME,
            MediaStore.Audio.AudioColumns.DURATION
    };

    /**
     * Maps sourceFrom to a query: 1 is all music, 2 is the members of genre startId, 3 is songs of
     * artist startId, 4 is songs of album startId, and 5 is the file whose path equals query. A
     * value of 0 throws NullPointerException, and any other value returns an empty list without
     * querying. context must be an Activity, since it is cast to get its ContentResolver.
     */
    public final ArrayList querySongs(Context context, long startId, int sourceFrom, String query) {
        ArrayList<Song> songs = new ArrayList<>();

        if (sourceFrom == 0) {
            throw new NullPointerException();
        }

        // Subtracting one makes case labels 0 to 4 match sourceFrom 1 to 5; for example,
        // sourceFrom 3 gives case 2, the artist query.
        switch (sourceFrom - 1) {
            case 0: // all music
                cursor = ((Activity) context).getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        "is_music != 0",
                        null,
                        MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
                break;

            case 1: // members of a genre
                // Genre members come from their own URI with no selection or sort, so the
                // provider's default filtering and order apply.
                Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", startId);
                cursor = ((Activity) context).getContentResolver().query(
                        uri,
                        projection,
                        null,
                        null,
                        null);
                break;

            case 2: // songs of an artist
                // The numeric artist id is written straight into the selection text, and only rows
                // flagged as music are kept, ordered by title key.
                cursor = ((Activity) context).getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        MediaStore.Audio.AudioColumns.ARTIST_ID
                                + "=" + startId + " AND " + MediaStore.Audio.Media.IS_MUSIC + "=1",
                        null,
                        MediaStore.Audio.AudioColumns.TITLE_KEY);
                break;

            case 3: // songs of an album
                cursor = ((Activity) context).getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        MediaStore.Audio.AudioColumns.ALBUM_ID
                                + "=" + startId + " AND " + MediaStore.Audio.Media.IS_MUSIC + "=1",
                        null,
                        MediaStore.Audio.AudioColumns.TITLE_KEY);
                break;

            case 4: // a single file by path
                // The path is bound to the ? placeholder. String.valueOf turns a null query into
                // the literal text "null".
                cursor = ((Activity) context).getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        MediaStore.Audio.Media.DATA + "=?" + " AND " + MediaStore.Audio.Media.IS_MUSIC + "=1",
                        new String[]{String.valueOf(query)},
                        MediaStore.Audio.Media.TITLE_KEY);
                break;

            default:
                return songs;
        }

        // readSongs closes the cursor before returning, so the field holds a closed cursor
        // afterward.
        songs = readSongs(cursor);
        return songs;
    }

    /**
     * Builds one Song per row, using column indexes looked up by name. A null or empty cursor
     * gives an empty list. A failure inside a row skips only that row. A failure while looking up
     * columns or moving the cursor stops reading but keeps the rows already added.
     */
    public final ArrayList<Song> readSongs(Cursor cursor) {
        ArrayList<Song> songs = new ArrayList<>();

        try {
            if (cursor != null && cursor.getCount() >= 1) {
                int idColumn;
                int artistColumn;
                int albumIdColumn;
                int titleColumn;
                int pathColumn;
                int nameColumn;
                int durationColumn;

                try {
                    idColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID);
                    artistColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST);
                    albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID);
                    titleColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE);
                    pathColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA);
                    nameColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME);
                    durationColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION);

                    try {
                        // A fresh cursor sits before the first row, so the first moveToNext lands
                        // on row 0.
                        while (cursor.moveToNext()) {
                            try {
                                int id = cursor.getInt(idColumn);
                                String artist = cursor.getString(artistColumn);
                                String title = cursor.getString(titleColumn);
                                String name = cursor.getString(nameColumn);
                                // Duration is read as text and passed to Song as it is.
                                String duration = cursor.getString(durationColumn);
                                String path = cursor.getString(pathColumn);

                                try {
                                    // The album id is read inside this inner try, so a failure
                                    // here drops only the current row.
                                    Song song = new Song(id, cursor.getInt(albumIdColumn), artist, title, path, name, duration);
                                    songs.add(song);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }

                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }

                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }

            // closeCursor closes the field, not the parameter. The two are the same object only
            // when readSongs is called from querySongs.
            closeCursor();

        } catch (Exception e) {
            closeCursor();
            e.printStackTrace();
        }

        return songs;
    }

    /**
     * An interface for returning loaded songs asynchronously.
     */
    public interface SongsCallback {
        /**
         * Runs when songs have been loaded.
         *
         * @param songs The loaded songs.
         */
        void onSongsLoaded(ArrayList<Song> songs);
    }
}
