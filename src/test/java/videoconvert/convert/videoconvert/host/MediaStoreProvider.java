/*
 * Keeps one SQLite table per media kind in an in-memory database and rebuilds each table from the
 * files on disk. Every query, insert, delete, update and call first runs sync for the kind it
 * touches. sync walks external storage, drops rows whose file is gone, and rewrites or adds a row
 * for each matching file using describe and the shared META map. Changes made through delete,
 * update and call are announced with changed. query registers its cursor for those notifications,
 * so open cursors hear about them.
 */
package videoconvert.convert.videoconvert.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The host's media store (DECISIONS §2): answers content://media/external/{images,video,audio}/media
 * from the real files under external storage, kept in an SQLite table per kind that is brought in
 * line with the disk before each call, so the app's own selections and sort orders run as written.
 */
public final class MediaStoreProvider extends ContentProvider {
    /**
     * A kind's position here is its index in EXTENSIONS and in every method. Index 2, audio, gets
     * the extra music columns in describe.
     */
    static final String[] KINDS = {"images", "video", "audio"};
    static final String[][] EXTENSIONS = {{"jpg", "jpeg", "png", "webp", "gif", "bmp"},
            {"mp4", "mkv", "3gp", "webm", "avi", "mov"}, {"mp3", "wav", "ogg", "m4a", "aac", "flac"}};
    /** Per path: duration, title, artist, album, as the host's helpers created them. */
    static final Map<String, Object[]> META = new HashMap<>();

    private SQLiteDatabase db;

    @Override public boolean onCreate() {
        // A null path gives an in-memory database, which lives only as long as this provider
        // instance.
        db = SQLiteDatabase.create(null);
        for (String kind : KINDS) {
            db.execSQL("CREATE TABLE " + kind + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                    + " title TEXT, _display_name TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER,"
                    + " datetaken INTEGER, mime_type TEXT, bucket_id TEXT, bucket_display_name TEXT, duration INTEGER,"
                    + " width INTEGER, height INTEGER, resolution TEXT, orientation INTEGER, artist TEXT, artist_id INTEGER,"
                    + " album TEXT, album_id INTEGER, is_music INTEGER, title_key TEXT, track INTEGER, year INTEGER,"
                    + " composer TEXT)");
        }
        return true;
    }

    private static int kindOf(Uri uri) {
        List<String> seg = uri.getPathSegments();
        for (int i = 0; i < KINDS.length; i++) if (seg.size() > 1 && seg.get(1).equals(KINDS[i])) return i;
        throw new IllegalArgumentException("Unknown media uri " + uri);
    }

    /** The selection of a uri that ends in an id is narrowed to that row. */
    private static String where(Uri uri, String selection) {
        List<String> seg = uri.getPathSegments();
        String last = seg.get(seg.size() - 1);
        // For example, .../video/media/7 with the selection "duration > 0" becomes "(duration > 0)
        // AND _id = 7". A null or empty selection becomes just "_id = 7".
        if (!last.matches("\\d+")) return selection;
        String byId = "_id = " + Long.parseLong(last);
        return selection == null || selection.isEmpty() ? byId : "(" + selection + ") AND " + byId;
    }

    private static Uri media(int kind) {
        return Uri.parse("content://media/external/" + KINDS[kind] + "/media");
    }

    /** Tells the observers of a kind's cursors, as the media store does after a change or a scan. */
    private void changed(int kind) {
        getContext().getContentResolver().notifyChange(media(kind), null);
    }

    /**
     * Synchronized so that two calls on this provider cannot interleave their transactions on the
     * shared database.
     */
    private synchronized void sync(int kind) {
        String table = KINDS[kind];
        List<File> files = new ArrayList<>();
        collect(Host.root(), kind, files);
        db.beginTransaction();
        try {
            Cursor c = db.query(table, new String[]{"_data"}, null, null, null, null, null);
            while (c.moveToNext()) {
                // Rows whose file no longer exists on disk are removed.
                if (!new File(c.getString(0)).isFile()) db.delete(table, "_data = ?", new String[]{c.getString(0)});
            }
            c.close();
            for (File f : files) {
                ContentValues v = describe(f, kind);
                // Updating in place keeps an existing row's _id and date_added. A row is inserted
                // only when no row has that path yet.
                if (db.update(table, v, "_data = ?", new String[]{f.getPath()}) == 0) {
                    long now = System.currentTimeMillis() / 1000;
                    // date_added is the earlier of now and the file's modification time, in
                    // seconds, so it is never in the future.
                    v.put("date_added", Math.min(now, f.lastModified() / 1000));
                    db.insert(table, null, v);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void collect(File dir, int kind, List<File> out) {
        File[] list = dir.listFiles();
        // listFiles returns null for a missing or unreadable folder, so a missing root simply
        // yields no rows.
        if (list == null) return;
        for (File f : list) {
            // As Android's media provider, files under a hidden (dot-named) folder stay out.
            if (f.isDirectory() && f.getName().startsWith(".")) continue;
            // Extensions are matched in lower case, so Photo.JPG counts as a jpg image.
            if (f.isDirectory()) collect(f, kind, out);
            else for (String ext : EXTENSIONS[kind]) if (f.getName().toLowerCase(Locale.ROOT).endsWith("." + ext)) out.add(f);
        }
    }

    private static ContentValues describe(File f, int kind) {
        ContentValues v = new ContentValues();
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        Object[] meta = META.get(f.getPath());
        // collect adds only names ending in a dot and an extension, so dot is always found here.
        // Without META, the title is the name without its extension, for example Clip.mp4 gives
        // Clip.
        String title = meta != null && meta[1] != null ? (String) meta[1] : name.substring(0, dot);
        File parent = f.getParentFile();
        v.put("_data", f.getPath());
        v.put("title", title);
        v.put("_display_name", name);
        v.put("_size", f.length());
        v.put("date_modified", f.lastModified() / 1000);
        v.put("datetaken", f.lastModified());
        v.put("mime_type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT)));
        // The hash of the lower-cased folder path gives every file in one folder the same
        // bucket_id.
        v.put("bucket_id", String.valueOf(parent.getPath().toLowerCase(Locale.ROOT).hashCode()));
        v.put("bucket_display_name", parent.getName());
        // Files not created through META, such as images, get duration 0.
        v.put("duration", meta != null ? (Integer) meta[0] : 0);
        if (kind == 2) {
            String artist = meta != null && meta[2] != null ? (String) meta[2] : "<unknown>";
            String album = meta != null && meta[3] != null ? (String) meta[3] : parent.getName();
            v.put("artist", artist);
            // The absolute value of the hash modulo 100000 keeps ids in 0..99999. Equal names
            // always share an id.
            v.put("artist_id", Math.abs(artist.hashCode() % 100000));
            v.put("album", album);
            v.put("album_id", Math.abs(album.hashCode() % 100000));
            v.put("is_music", 1);
            v.put("title_key", title.toLowerCase(Locale.ROOT));
        }
        return v;
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        int kind = kindOf(uri);
        sync(kind);
        Cursor cursor = db.query(KINDS[kind], projection, where(uri, selection), args, null, null, sortOrder);
        // This lets the cursor's observers hear the notifications sent by changed.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        int kind = kindOf(uri);
        sync(kind);
        // Nothing from values is written except as a lookup key. The row exists only if sync found
        // a file at that _data path; otherwise the result is null.
        Cursor c = db.query(KINDS[kind], new String[]{"_id"}, "_data = ?", new String[]{values.getAsString("_data")}, null, null, null);
        long id = c.moveToFirst() ? c.getLong(0) : -1;
        c.close();
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    /** As on a device, deleting a row deletes its file. */
    @Override public int delete(Uri uri, String selection, String[] args) {
        int kind = kindOf(uri);
        sync(kind);
        String where = where(uri, selection);
        // The files are deleted first, using the same where clause, so the rows removed afterwards
        // are exactly those whose files were deleted.
        Cursor c = db.query(KINDS[kind], new String[]{"_data"}, where, args, null, null, null);
        while (c.moveToNext()) new File(c.getString(0)).delete();
        c.close();
        int deleted = db.delete(KINDS[kind], where, args);
        changed(kind);
        return deleted;
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int kind = kindOf(uri);
        sync(kind);
        // Columns that describe sets, such as title or _size, are overwritten again by the next
        // sync. Only the other columns keep the values written here.
        int updated = db.update(KINDS[kind], values, where(uri, selection), args);
        changed(kind);
        return updated;
    }

    /** MediaScannerConnection's scan of one file: the file's row is brought in line and its uri returned. */
    @Override public Bundle call(String method, String path, Bundle extras) {
        Bundle out = new Bundle();
        // method and extras are ignored. Every kind is synced, and a kind whose table holds the
        // path is notified.
        for (int kind = 0; kind < KINDS.length; kind++) {
            sync(kind);
            Cursor c = db.query(KINDS[kind], new String[]{"_id"}, "_data = ?", new String[]{path}, null, null, null);
            if (c.moveToFirst()) {
                out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(media(kind), c.getLong(0)));
                changed(kind);
            }
            c.close();
        }
        return out;
    }

    @Override public String getType(Uri uri) {
        // No MIME type is reported for any uri.
        return null;
    }
}
