/*
 * Keeps a list of favorite songs in an SQLite table named FavoritePlay, where the file path is
 * what identifies a favorite. toggleFavorite asks isFavorite whether the path is stored, then
 * either deletes every row with that path or inserts a new row built from the Song. loadFavorites
 * reads the table in one of six orders chosen by the application's saved sort setting. It turns
 * each row whose file still exists into a Song and deletes the others through removeByPath.
 * onCreate builds the table at schema version 2, and onUpgrade drops and rebuilds it, discarding
 * every stored favorite.
 */
package hd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.model.Song;

import videoconvert.convert.videoconvert.MyApplication;

public final class FavoriteDatabase extends SQLiteOpenHelper {
    /**
     * Mode 0 is the loadFavorites branch that orders rows by title, descending.
     */
    public static final int DEFAULT_SORT_MODE = 0;

    /**
     * Deletes every row with this exact path, so duplicate rows for one path all go at once; a
     * path with no rows changes nothing.
     */
    public final void removeByPath(String path) {
        getWritableDatabase().delete("FavoritePlay", "path = ?", new String[]{path});
    }

    /**
     * Any number of matching rows gives true, so one row and several duplicate rows for the same
     * path look the same to callers.
     */
    public final boolean isFavorite(String uri) {
        Cursor cur = null;
        try {
            cur = getWritableDatabase().rawQuery("Select * from FavoritePlay where path = ?", new String[]{uri});
            // A null cursor or zero rows means the path is not stored.
            if (cur == null || cur.getCount() < 1) {
                return false;
            }
            cur.close();
            return true;
        } catch (Exception e) {
            if (cur != null) {
                cur.close();
            }
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the state after the toggle: true when the song was added, false when it was removed.
     */
    public final boolean toggleFavorite(Song info) {
        boolean addF;
        // Matching is by path only; the Song's id is stored in favoriteId but never used to find a
        // row.
        if (isFavorite(info.path)) {
            // Removes all rows with the path, so a path stored twice is cleared in one call.
            getWritableDatabase().delete("FavoritePlay", "path = ? ",
                    new String[]{info.path});
            addF = false;
        } else {

            try {
                ContentValues cv = new ContentValues();
                cv.put("favoriteId", info.id);
                cv.put("album_id", info.albumId);
                cv.put("artist", info.artist);
                cv.put("title", info.title);
                cv.put("display_name", info.displayName);
                cv.put("duration", info.duration);
                cv.put("path", info.path);
                // Both progress values are turned into strings; audioProgressSec's column is
                // INTEGER, and SQLite's integer affinity stores a numeric string such as "42" as
                // the integer 42.
                cv.put("audioProgress", "" + info.audioProgress);
                cv.put("audioProgressSec", "" + info.audioProgressSec);
                // File.lastModified returns 0 for a missing file, so the NOT NULL modifiedDate
                // column still receives a value.
                cv.put("modifiedDate", new File(info.path).lastModified());
                try {
                    // SQLiteDatabase.insert reports a constraint failure, such as a null title
                    // hitting a NOT NULL column, by returning -1 rather than throwing, and that
                    // result is not checked.
                    getWritableDatabase().insert("FavoritePlay", null, cv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                Log.e("XML:", e.toString());
            }
            // Set whenever the path was not already stored, whatever the insert did, so the caller
            // sees the state it asked for.
            addF = true;
        }
        return addF;
    }

    public FavoriteDatabase(Context context) {
        // Opens the database "VideoPlayerDB" at schema version 2; a lower stored version runs
        // onUpgrade, which empties the table.
        super(context, "VideoPlayerDB", null, 2);
    }

    // Rows whose file no longer exists on disk are removed while loading.
    @SuppressLint("Range")
    public final ArrayList<Song> loadFavorites(Activity context) {
        // Sort setting values: 0 title descending, 1 title ascending, 2 sortKey descending, 3
        // sortKey ascending, 4 newest insert first by _id, and any other value oldest first.
        ArrayList<Song> arrayList = new ArrayList<>();
        Cursor cursor;
        int count;
        // Branches 0, 1 and 4 and the default let SQL order the rows and return from inside their
        // loops; branches 2 and 3 load unordered rows, break out of the switch and sort in Java.
        switch (MyApplication.getSortOrder(context)) {
            case 0:
                try {
                    cursor = getWritableDatabase().rawQuery("Select * from FavoritePlay ORDER BY title DESC", null);
                    // A null or empty cursor gives the empty list at once.
                    if (cursor == null) {
                        return arrayList;
                    }
                    count = cursor.getCount();
                    if (count < 1) {
                        return arrayList;
                    }
                    while (true) {
                        try {
                            // Running out of rows is the normal way out of this loop.
                            if (!cursor.moveToNext()) {
                                return arrayList;
                            }
                            try {
                                String url = cursor.getString(cursor.getColumnIndex("path"));
                                // Only rows whose file is still on disk become Songs.
                                if (new File(url).exists()) {
                                    // Duration is stored as text and multiplied by 1000 on the way
                                    // out, so a stored "180" comes back as "180000".
                                    arrayList.add(new Song((int) cursor.getLong(cursor.getColumnIndex("favoriteId")), (int) cursor.getLong(cursor.getColumnIndex("album_id")), cursor.getString(cursor.getColumnIndex("artist")), cursor.getString(cursor.getColumnIndex("title")), url, cursor.getString(cursor.getColumnIndex("display_name")), "" + (Long.parseLong(cursor.getString(cursor.getColumnIndex("duration"))) * 1000), cursor.getLong(cursor.getColumnIndex("modifiedDate"))));
                                } else {
                                    // Deleting by path drops every row that shares this path, not
                                    // only the current one.
                                    removeByPath(url);
                                }
                            } catch (Exception e) {
                                // A bad row, such as a non-numeric duration that makes parseLong
                                // throw, is skipped and the loop goes on to the next row.
                                e.printStackTrace();
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return arrayList;
                        }
                    }
                } catch (Exception e) {
                    // A failure outside the per-row handling, such as in rawQuery, getCount or
                    // moveToNext, returns the rows gathered so far.
                    e.printStackTrace();
                    return arrayList;
                }
            case 1:
                try {
                    // Same row handling as mode 0, with titles ascending.
                    cursor = getWritableDatabase().rawQuery("Select * from FavoritePlay ORDER BY title ASC", null);
                    if (cursor == null) {
                        return arrayList;
                    }
                    count = cursor.getCount();
                    if (count < 1) {
                        return arrayList;
                    }
                    while (true) {
                        try {
                            if (!cursor.moveToNext()) {
                                return arrayList;
                            }
                            try {
                                String url = cursor.getString(cursor.getColumnIndex("path"));
                                if (new File(url).exists()) {
                                    arrayList.add(new Song((int) cursor.getLong(cursor.getColumnIndex("favoriteId")), (int) cursor.getLong(cursor.getColumnIndex("album_id")), cursor.getString(cursor.getColumnIndex("artist")), cursor.getString(cursor.getColumnIndex("title")), url, cursor.getString(cursor.getColumnIndex("display_name")), "" + (Long.parseLong(cursor.getString(cursor.getColumnIndex("duration"))) * 1000), cursor.getLong(cursor.getColumnIndex("modifiedDate"))));
                                } else {
                                    removeByPath(url);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return arrayList;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return arrayList;
                }
            case 2:
                try {
                    // No ORDER BY here, because the list is sorted in Java once loading ends.
                    cursor = getWritableDatabase().rawQuery("Select * from FavoritePlay", null);
                    if (cursor == null) {
                        // Leaving the switch here also skips the sort, which would have nothing to
                        // order.
                        break;
                    }
                    count = cursor.getCount();
                    if (count >= 1) {
                        while (true) {
                            try {
                                if (cursor.moveToNext()) {
                                    try {
                                        String url = cursor.getString(cursor.getColumnIndex("path"));
                                        if (new File(url).exists()) {
                                            arrayList.add(new Song((int) cursor.getLong(cursor.getColumnIndex("favoriteId")), (int) cursor.getLong(cursor.getColumnIndex("album_id")), cursor.getString(cursor.getColumnIndex("artist")), cursor.getString(cursor.getColumnIndex("title")), url, cursor.getString(cursor.getColumnIndex("display_name")), "" + (Long.parseLong(cursor.getString(cursor.getColumnIndex("duration"))) * 1000), cursor.getLong(cursor.getColumnIndex("modifiedDate"))));
                                        } else {
                                            removeByPath(url);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    break;
                                }
                            } catch (Exception e) {
                                // A cursor error ends reading, but the rows already collected are
                                // still sorted below.
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // This break leaves the switch, so the sort is skipped and the list is
                    // returned as built.
                    break;
                }
                // Keys are compared second against first, so larger sortKey values come first:
                // keys 5 and 9 come out as 9, then 5.
                Collections.sort(arrayList, (first, second) -> Long.compare(second.sortKey, first.sortKey));
                break;
            case 3:
                try {
                    // Same unordered load as mode 2; only the comparator used afterwards differs.
                    cursor = getWritableDatabase().rawQuery("Select * from FavoritePlay", null);
                    if (cursor == null) {
                        break;
                    }
                    count = cursor.getCount();
                    if (count >= 1) {
                        while (true) {
                            try {
                                if (cursor.moveToNext()) {
                                    try {
                                        String url = cursor.getString(cursor.getColumnIndex("path"));
                                        if (new File(url).exists()) {
                                            long id = cursor.getLong(cursor.getColumnIndex("favoriteId"));
                                            long albumId = cursor.getLong(cursor.getColumnIndex("album_id"));
                                            String artist = cursor.getString(cursor.getColumnIndex("artist"));
                                            String title = cursor.getString(cursor.getColumnIndex("title"));
                                            String name = cursor.getString(cursor.getColumnIndex("display_name"));
                                            // Same conversion as in the other branches, including
                                            // the duration times 1000.
                                            Song musicInfo = new Song((int) id, (int) albumId, artist, title, url, name, "" + (Long.parseLong(cursor.getString(cursor.getColumnIndex("duration"))) * 1000), cursor.getLong(cursor.getColumnIndex("modifiedDate")));
                                            arrayList.add(musicInfo);
                                        } else {
                                            removeByPath(url);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                // FavoriteKeyComparator orders by sortKey ascending, the reverse of mode 2.
                Collections.sort(arrayList, new FavoriteKeyComparator());
                break;
            case 4:
                try {
                    // _id is AUTOINCREMENT, so descending _id lists the most recently added
                    // favorites first.
                    cursor = getWritableDatabase().rawQuery("Select * from FavoritePlay ORDER BY _id DESC", null);
                    if (cursor == null) {
                        return arrayList;
                    }
                    count = cursor.getCount();
                    if (count < 1) {
                        return arrayList;
                    }
                    while (true) {
                        try {
                            if (!cursor.moveToNext()) {
                                return arrayList;
                            }
                            try {
                                String url = cursor.getString(cursor.getColumnIndex("path"));
                                if (new File(url).exists()) {
                                    long id = cursor.getLong(cursor.getColumnIndex("favoriteId"));
                                    long albumId = cursor.getLong(cursor.getColumnIndex("album_id"));
                                    String artist = cursor.getString(cursor.getColumnIndex("artist"));
                                    String title = cursor.getString(cursor.getColumnIndex("title"));
                                    String name = cursor.getString(cursor.getColumnIndex("display_name"));
                                    Song musicInfo = new Song((int) id, (int) albumId, artist, title, url, name, "" + (Long.parseLong(cursor.getString(cursor.getColumnIndex("duration"))) * 1000), cursor.getLong(cursor.getColumnIndex("modifiedDate")));
                                    arrayList.add(musicInfo);
                                } else {
                                    removeByPath(url);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return arrayList;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return arrayList;
                }
            default:
                try {
                    // Any sort value other than 0 to 4 lands here and lists favorites in the order
                    // they were added.
                    cursor = getWritableDatabase().rawQuery("Select * from FavoritePlay ORDER BY _id ASC", null);
                    if (cursor == null) {
                        return arrayList;
                    }
                    count = cursor.getCount();
                    if (count < 1) {
                        return arrayList;
                    }
                    while (true) {
                        try {
                            if (!cursor.moveToNext()) {
                                return arrayList;
                            }
                            try {
                                String url = cursor.getString(cursor.getColumnIndex("path"));
                                if (new File(url).exists()) {
                                    long id = cursor.getLong(cursor.getColumnIndex("favoriteId"));
                                    long albumId = cursor.getLong(cursor.getColumnIndex("album_id"));
                                    String artist = cursor.getString(cursor.getColumnIndex("artist"));
                                    String title = cursor.getString(cursor.getColumnIndex("title"));
                                    String name = cursor.getString(cursor.getColumnIndex("display_name"));
                                    Song musicInfo = new Song((int) id, (int) albumId, artist, title, url, name, "" + (Long.parseLong(cursor.getString(cursor.getColumnIndex("duration"))) * 1000), cursor.getLong(cursor.getColumnIndex("modifiedDate")));
                                    arrayList.add(musicInfo);
                                } else {
                                    removeByPath(url);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return arrayList;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return arrayList;
                }
        }
        // Reached only from modes 2 and 3 after they break out of the switch; every other branch
        // returns from inside.
        return arrayList;
    }

    /**
     * SQLiteOpenHelper calls this only when the database file is first created, not on every open.
     */
    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        try {
            // Every column except _id is NOT NULL, so an insert needs every Song field set;
            // duration and audioProgress are TEXT, while audioProgressSec and modifiedDate are
            // INTEGER.
            sQLiteDatabase.execSQL("CREATE TABLE FavoritePlay (_id INTEGER PRIMARY KEY AUTOINCREMENT,favoriteId INTEGER NOT NULL,album_id INTEGER NOT NULL,artist TEXT NOT NULL,title TEXT NOT NULL,display_name TEXT NOT NULL,duration TEXT NOT NULL,path TEXT NOT NULL,audioProgress TEXT NOT NULL,audioProgressSec INTEGER NOT NULL,modifiedDate INTEGER NOT NULL );");
        } catch (SQLException e) {
            // A failed create is only logged, so later queries on FavoritePlay fail and end up in
            // their own catch blocks.
            e.printStackTrace();
        }
    }

    /**
     * SQLiteOpenHelper calls this when the stored version is lower than 2.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        try {
            // Upgrading from any older version drops the table and all stored favorites, then
            // recreates it empty.
            sQLiteDatabase.execSQL("DROP TABLE IF EXISTS FavoritePlay");
            onCreate(sQLiteDatabase);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
