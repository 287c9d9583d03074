package storage;

import android.content.Context;

import app.db.LanguageDb;
import app.info.SubtitleInfo;
import app.model.SubtitleItem;

/**
 * File names and the download history of subtitles.
 */
public final class SubtitleStorage {

    /** The name with the characters a file name can't hold replaced by "_". */
    public static String getFileName(Context context, String name) {
        return name.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]", "_");
    }

    /** Records the subtitle in the history of the video at videoPath. */
    public static void saveSubtitle(SubtitleItem subtitle, String videoPath) {
        LanguageDb db = LanguageDb.load(videoPath);
        db.entries.add(new SubtitleInfo(subtitle.id, subtitle.fileName));
        db.save();
    }
}
