/*
 * Keeps one record per video path. load reads the JSON list stored under that path in the
 * "SubtitleHistory" preferences, callers change entries, and save writes the whole list back under
 * the same key.
 */
package app.db;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.info.SubtitleInfo;
import videoconvert.convert.videoconvert.MyApplication;

/**
 * The subtitles downloaded for one video (keyed by its path), kept in the app's preferences.
 */
public final class LanguageDb {
    public static final String PREFS = "SubtitleHistory";
    public final String key;
    public List<SubtitleInfo> entries;

    private LanguageDb(String key, List<SubtitleInfo> entries) {
        this.key = key;
        this.entries = entries;
    }

    public static synchronized LanguageDb load(String key) {
        // A path that has never been saved gives null here.
        String json = prefs().getString(key, null);
        List<SubtitleInfo> entries = json == null ? null
                : new Gson().<List<SubtitleInfo>>fromJson(json, new TypeToken<List<SubtitleInfo>>() {}.getType());
        // A missing key, or stored JSON that parses to null, becomes an empty list, so entries is
        // never null after load.
        return new LanguageDb(key, entries == null ? new ArrayList<SubtitleInfo>() : entries);
    }

    public synchronized void save() {
        // Replaces the stored value with the full serialized list. apply updates memory at once
        // and writes to disk in the background.
        prefs().edit().putString(key, new Gson().toJson(entries)).apply();
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return MyApplication.appContext.getSharedPreferences(PREFS, 0);
    }
}
